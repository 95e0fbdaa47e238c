/*
 * Asks for runtime permissions in two steps: a confirm popup first lists the reason text for each
 * denied permission, then XXPermissions performs the system request. The outcome is forwarded to
 * an OnPermissionListener, and it is granted at once when nothing is denied or the device is below
 * API 23. PermissionTip is the shared static table of reason lines keyed by permission name.
 */
package com.peldevo.audio.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PermissionTool {

    /**
     * Permissions without an entry are still requested but add no line to the popup message.
     */
    public static Map<String, String> PermissionTip = new HashMap<>();

    static {
        PermissionTip.put("android.permission.RECORD_AUDIO", "·我们需要获取麦克风权限,用来实现录音功能。");
        PermissionTip.put("android.permission.READ_EXTERNAL_STORAGE", "·需要获取读取存储空间权限，以提供访问本地文件服务");
        PermissionTip.put("android.permission.WRITE_EXTERNAL_STORAGE", "·需要获取写入存储空间权限，以提供音频导出服务");
        PermissionTip.put("android.permission.MANAGE_EXTERNAL_STORAGE", "·访问文件需要您同意\"允许访问所有文件权限\"才能正常使用，");
    }

    public static void checkPermission(Activity act, OnPermissionListener listener, String... permission) {
        // Runtime permissions start at API 23; older devices get onGranted without any popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissionList = new LinkedList<>();
            boolean bShowTip = false;
            StringBuilder sb = new StringBuilder();
            for (String per : permission) {
                if (act.checkSelfPermission(per) == PackageManager.PERMISSION_DENIED) {
                    requestPermissionList.add(per);
                    bShowTip = true;

                    // If RECORD_AUDIO is denied and WRITE_EXTERNAL_STORAGE granted, only the
                    // microphone line and one newline go into sb.
                    if (!TextUtils.isEmpty(PermissionTip.get(per))) {
                        sb.append(PermissionTip.get(per));
                        sb.append("\n");
                    }
                }
            }
            // Any single denied permission triggers the popup.
            if (bShowTip) {
                XPopup.Builder builder = new XPopup.Builder(act);
                builder.isDestroyOnDismiss(true);
                builder.asConfirm("授权提示", sb + "\n·您可以随时，选择关闭以上权限,撤回同意后APP仍然可以继续使用。", "取消", "去授权", () -> {
                    XXPermissions lets = XXPermissions.with(act);
                    // The full original array is requested, including permissions already granted,
                    // not requestPermissionList.
                    lets.permission(permission);
                    lets.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The all flag is not passed on, so the listener cannot tell a partial
                            // grant from a full one.
                            listener.onGranted();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            listener.onDenied();
                        }
                    });
                }, () -> {
                }, false).show();
            } else {
                listener.onGranted();
            }
        } else {
            // Below API 23 permissions are granted at install time.
            listener.onGranted();
        }
    }

    public interface OnPermissionListener {
        void onGranted();

        void onDenied();
    }
}
