package com.peldevo.audio.bean;

public class ConstantsApi {
    /**
     * The QMUI dialog style used by the app's dialogs.
     */
    public static int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;
}
