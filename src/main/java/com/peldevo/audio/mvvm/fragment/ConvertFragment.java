/*
 * Hosts file-format conversion web pages in an X5 WebView and turns certain result links into
 * downloads run by WorkService. initData binds the views, configures the WebView, picks the
 * file-picker MIME type from the page URL, installs the page and browser-chrome clients and loads
 * the URL. Page file inputs go through onShowFileChooser, then a system chooser, then
 * onActivityResult, which hands the picked URIs back to the page. Links on the listed conversion
 * hosts ask for confirmation before starting WorkService, while other downloads are opened in an
 * external app. A delayed handler message swaps the loading animation for the WebView once a page
 * finishes.
 */
package com.peldevo.audio.mvvm.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.lxj.xpopup.XPopup;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.databinding.FragmentConvertBinding;
import com.peldevo.audio.mvvm.base.BaseFragment;
import com.peldevo.audio.mvvm.service.WorkService;
import com.peldevo.audio.utils.CommonUtils;
import com.peldevo.audio.utils.DateUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

public class ConvertFragment extends BaseFragment<FragmentConvertBinding> {
    public LinearLayout vError;
    public boolean isError;
    public boolean isShowError;
    /**
     * MIME filter for the file chooser; initData narrows it from the page URL and otherwise leaves
     * the any-type default.
     */
    public String selectType = "*/*";
    public String url;
    public LottieAnimationView animationView;
    public WebView webView;
    /**
     * Request code that ties the chooser result in onActivityResult back to the pending upload
     * callback.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Single-URI upload callback; when set, onActivityResult uses it only if the array callback is
     * null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-URI upload callback from onShowFileChooser; it must receive exactly one value
     * and is cleared after delivery.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;


    /**
     * Empty or null URLs are skipped, so the WebView keeps whatever page it already shows.
     */
    private void load(WebView webView, String url) {
        LogUtils.d("url:" + url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * The URL is kept in a field rather than in the bundle, and initData replaces it when the host
     * intent carries a non-empty "key_url" extra.
     */
    public static ConvertFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        ConvertFragment fragment = new ConvertFragment();
        fragment.url = url;
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 24:
                    animationView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    public Toolbar mToolBar;
    public AppBarLayout appbar;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                // Multiple selection arrives as ClipData; for example, three picked files give an
                // array of three URIs in selection order.
                if (null != clipData) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A single data string replaces any ClipData array, so when both are present the
                // page receives only this one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // A cancelled or empty pick passes null, and clearing the field afterwards stops a later
        // result from reaching a stale callback.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * The chooser result comes back through onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(selectType);

        startActivityForResult(Intent.createChooser(i, "选择文件"), FILE_CHOOSER_RESULT_CODE);
    }

    private void setWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 8 * 1024 * 1024 * 4 equals 33,554,432 bytes, or 32 MiB, which still fits in an int
        // before the cast to long.
        webSettings.setAppCacheMaxSize((long) (8 * 1024 * 1024 * 4));// 设置最大缓存
        // Web databases are stored in the app-private "cache" directory; getContext() must be
        // non-null, so this runs only while attached.
        String dir = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // A desktop Safari user agent is sent on every request made by this WebView.
        webSettings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6)" +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/12.0.3" +
                "Safari/605.1.15");

    }

    /**
     * Records the failure, logs whether the cause was lost connectivity or the page itself, and
     * shows the error layout only when the error view has been added.
     */
    private void showReceiveError() {
        isError = true;
        if (NetworkUtils.isConnected()) {
            LogUtils.w("Page loading failed.");
        } else {
            LogUtils.w("Network unavailable.");
        }

        if (isShowError) {
            webView.setVisibility(View.GONE);
            vError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error layout is inflated without a parent and then appended to vRoot; the result is
     * always true, so isShowError becomes true once initData runs.
     */
    public boolean addErrorView(ViewGroup vRoot) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.layout_error, null);
        vRoot.addView(inflate);
        return true;
    }

    /**
     * Registered as "java_obj" and called from onPageFinished's injected script; the page's value
     * reaches showSource but is not used.
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String html) {
        }

    }

    /**
     * Handles downloads that the page client did not intercept by opening the URL in any app that
     * accepts ACTION_VIEW, and shows a toast when none exists.
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("未找到可以打开此类文件的应用");
            }
        }

    }


    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // Set in onPageStarted so onPageFinished can log the load time in milliseconds.
            public long startTime = 0;

            // Any running WorkService is stopped first, so the new intent starts a fresh instance
            // carrying the URL and a serialized MusicBean.
            public void download(String url) {
                try {
                    MusicBean bean = new MusicBean();
                    bean.setDownloadlink(url);
                    // The title defaults to the last path segment, so ".../out/song.mp3" becomes
                    // "song.mp3"; text-to-speech links instead get a fixed prefix plus the current
                    // time formatted yyyy.MM.dd_HH.mm.ss.
                    String s = url.substring(url.lastIndexOf("/") + 1);
                    bean.setTitle(url.contains("text-to-speech.cn/mp3") ?
                            "文字转语音" + DateUtil.getString(new Date(), "yyyy.MM.dd_HH.mm.ss") : s);
                    if (ServiceUtils.isServiceRunning(WorkService.class)) {
                        ServiceUtils.stopService(WorkService.class);
                    }
                    Intent intent = new Intent(getActivity(), WorkService.class);
                    intent.putExtra("path", url);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("musicBean", bean);
                    intent.putExtra("pojo", bundle);
                    getActivity().startService(intent);
                    ToastUtils.showShort("添加下载成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("添加下载失败");
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.d("dev:" + url);
                // Resources loaded from the text-to-speech path start a download at once, with no
                // confirmation dialog, and are not passed to super.
                if (url.contains("text-to-speech.cn/mp3")) {
                    download(url);
                } else
                    super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Message msg = Message.obtain();
                msg.what = 24;
                // Hides the animation after a delay instead of at once, so the page has time to
                // render before it is shown.
                handler.sendMessageDelayed(msg, 900);
                LogUtils.d(System.currentTimeMillis() - startTime);
                // The script empties the first textarea; the assignment evaluates to an empty
                // string, which is what showSource receives.
                webView.loadUrl("javascript:window.java_obj.showSource("
                        + "document.getElementsByTagName('textarea')[0].innerHTML = '');");
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtils.d("startUrl:" + url);
                // Clears the error flag at the start of each load so a failure on an earlier page
                // does not carry over.
                isError = false;
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtils.w("errorCode:" + errorCode + "|failingUrl:" + failingUrl);
                showReceiveError();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("url:" + url);
                // A URL containing any of the three listed host fragments counts as a result file:
                // the dialog starts download only on confirm, and returning true keeps the WebView
                // from navigating to it.
                if (url.contains("storage.cloudconvert.com") ||
                        url.contains("aconvert.com/convert")
                        || url.contains("text-to-speech.cn/mp3")) {
                    //下载文件
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    builder.autoDismiss(true);
                    builder.asConfirm("温馨提示", "请保持网速流畅，不然下载会比较缓慢，是否下载文件？下载成功的文件在首页文件模块中", "取消", "确定",
                            () -> download(url), null, false).show();
                    return true;

                } else {
                    // Returning false lets the WebView load every other URL itself.
                    return false;
                }
            }
        };
    }


    @Override
    public void initData() {
        // Views must be bound before setWeb and the clients, which all use these fields.
        vError = mBinding.linearLayout;
        webView = mBinding.webView;
        animationView = mBinding.lottieAnimationView;
        mToolBar = mBinding.toolbar;
        appbar = mBinding.appBarLayout;
        mToolBar.setTitleTextColor(Color.BLACK);
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setTitle("格式转换");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The app bar is shown only when the host intent's "type" extra contains "audio";
        // otherwise it keeps its layout visibility.
        String type = getIntent().getStringExtra("type");
        if (ObjectUtils.isNotEmpty(type) && type.contains("audio")) {
            appbar.setVisibility(View.VISIBLE);
        }
        // Adds the error layout into vError before any load, so showReceiveError can reveal it.
        isShowError = addErrorView(vError);
        setWeb();
        // The cache is cleared and app cache re-enabled after setWeb, which overrides setWeb's
        // earlier setting of false.
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.requestFocus();
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // The name "java_obj" must match the window.java_obj reference in the script injected by
        // onPageFinished.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        //设置url
        String s = getIntent().getStringExtra("key_url");
        if (!TextUtils.isEmpty(s)) {
            url = s;
        }
        if (url.contains("audio")) {
            selectType = "audio/*";
        } else if (url.contains("image")) {
            selectType = "image/*";
        } else if (url.contains("pdf")) {
            selectType = "application/pdf";
        }
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView mWebView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = valueCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.autoDismiss(true);
                builder.asConfirm("温馨提示", message, "取消", "确定",
                        () -> result.confirm(), () -> result.cancel(), false).show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.autoDismiss(true);
                builder.asConfirm("温馨提示", message, "取消", "确定",
                        () -> result.confirm(), () -> result.cancel(), false).show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      final JsPromptResult result) {

                // Prompts use an input dialog prefilled with the page's default value; the entered
                // text goes back through result::confirm.
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.autoDismiss(true);
                builder.asInputConfirm("温馨提示", message, defaultValue, null, result::confirm, result::cancel, 0).show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        // The WebViewClient and the JavaScript interface are installed before loading, so the
        // first page already gets interception and the injected script.
        load(webView, url);

        // The WebView is shown at once here as well; message 24 repeats the same swap after each
        // page finishes.
        animationView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        CommonUtils.removeWebViewData(webView, getActivity());
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_convert;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //处理上传文件返回 路径处理
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback there is nothing to answer, so results for this request
            // code are ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(webView)) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ObjectUtils.isNotEmpty(webView)) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ObjectUtils.isNotEmpty(webView)) {
            webView.onResume();
        }
    }
}
