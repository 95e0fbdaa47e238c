// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the options a popup is shown with.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean autoDismiss = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public Boolean autoOpenSoftInput = false;
    public boolean hasNavigationBar = true;
    public boolean hasStatusBarShadow = false;
    public boolean isDarkTheme = false;
    public boolean isRequestFocus = true;
}
