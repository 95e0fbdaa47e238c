package com.peldevo.audio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.view.ConstantsCommon;

import java.io.File;

/**
 * Opens the system share chooser for a path. shareFile sends the path string as plain text.
 * shareFileAndFolder sends the file itself through a FileProvider URI, and picks the MIME type by
 * matching the file suffix against ConstantsCommon.MATCH_ARRAY.
 */
public class ShareUtils {

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String sFilePath) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND); //设置分享行为
        // Only the path text is shared, not the file contents.
        share_intent.putExtra(Intent.EXTRA_TEXT, sFilePath); //添加分享内容
        share_intent.setType("text/plain"); //设置分享内容的类型
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //创建分享的Dialog
        share_intent = Intent.createChooser(share_intent, "分享文件");
        context.startActivity(share_intent);
    }

    /**
     * 分享文件,文件夹会提示不支持
     *
     * @param data 文件绝对地址,或文件夹地址
     */
    public static void shareFileAndFolder(Context context, String data) {
        if (ObjectUtils.isEmpty(data)) {
            return;
        }

        File file = new File(data);

        // A path that does not exist is not a directory, so it takes the file branch.
        if (file.isDirectory()) {
            //文件夹
            ToastUtils.showShort("不支持当前文件分享");
        } else {
            //文件
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND); //设置分享行为

            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加Flag权限
            //添加分享内容
            Uri uriForFile = FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".fileprovider", new File(data));
            share_intent.putExtra(Intent.EXTRA_STREAM, uriForFile);

            // With no dot, lastIndexOf returns -1, so the whole path becomes the suffix; for
            // a/b.mp3 the suffix is mp3.
            String sSuffix = data.substring(data.lastIndexOf(".") + 1); //设置分享内容的类型
            String type = "*/*";
            for (int i = 0; i < ConstantsCommon.MATCH_ARRAY.length; i++) {
                // This is a substring match on column 0, and the first matching row wins. If no
                // row matches, the type stays */*.
                if (ConstantsCommon.MATCH_ARRAY[i][0].contains(sSuffix)) {
                    type = ConstantsCommon.MATCH_ARRAY[i][1];
                    break;
                }
            }
            share_intent.setType(type);

            //创建分享的Dialog
            share_intent = Intent.createChooser(share_intent, "分享文件");
            context.startActivity(share_intent);
        }
    }
}
