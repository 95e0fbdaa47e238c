// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): popup listener.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
