/*
 * Hosts a format-conversion web page in an smtt WebView inside a fragment and turns audio links
 * the page produces into background downloads. initData wires the settings, a chrome client and a
 * WebViewClient, then loads the URL. The chrome client replaces JavaScript dialogs with XPopup
 * dialogs and routes file uploads through startActivityForResult. The WebViewClient intercepts
 * matching URLs and starts WorkService with a MusicBean describing the file. The pending upload
 * callback is shared between onShowFileChooser and onActivityResult and is cleared after each
 * answer, and back presses from the host activity walk the WebView history before closing.
 */
package com.peldevo.audio.mvvm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.audio.R;
import com.peldevo.audio.bean.MusicBean;
import com.peldevo.audio.databinding.FragmentPlayMusicBinding;
import com.peldevo.audio.mvvm.activity.ContentActivity;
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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

/**
 * 在 WebView 中打开格式转换网页，并拦截音频链接交给下载服务
 */
public class MusicPlayFragment extends BaseFragment<FragmentPlayMusicBinding> implements ContentActivity.BackPressListener {
    /**
     * True only during the two seconds after a first back press at the start of history; a second
     * press in that window finishes the screen.
     */
    public boolean mIsExit;
    /**
     * Set by newInstance and replaced in initData when the intent carries a non-empty "key_url"
     * extra.
     */
    public String url;
    public WebView webView;
    public LottieAnimationView animationView;
    public LinearLayout vError;
    /**
     * Set by showReceiveError and reset in onPageStarted, so it reflects only the page currently
     * loading.
     */
    public boolean isError;
    /**
     * Holds the return of addErrorView, which is always true, so showReceiveError always swaps in
     * the error view.
     */
    public boolean isShowError;
    public Toolbar mToolBar;
    /**
     * Request code that onActivityResult matches to recognise the result of the chooser launched
     * from onShowFileChooser.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 153;//文件选择 请求码
    /**
     * Pending upload callback from onShowFileChooser; it must receive exactly one answer and is
     * nulled afterwards so a stale callback is not answered twice.
     */
    public ValueCallback<Uri[]> mUploadCallbackForHighApi;//高版本的回调函数
    public ValueCallback<Uri> mUploadCallbackForLowApi;//低版本的回调函数
    public AppBarLayout appbar;


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reveals the page after the delay by hiding the loading animation and showing the
                // WebView.
                case 24:
                    animationView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    };

    /**
     * The URL is stored in a field, not in the arguments bundle, so it lives only as long as this
     * instance.
     */
    public static MusicPlayFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        MusicPlayFragment musicPlayFragment = new MusicPlayFragment();
        musicPlayFragment.url = url;
        musicPlayFragment.setArguments(bundle);
        return musicPlayFragment;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void initData() {
        // The error layout is inflated into the lyric container from the binding, not into a
        // separate view.
        vError = mBinding.lyric;
        webView = mBinding.webView;
        animationView = mBinding.animationView;
        mToolBar = mBinding.toolbar;
        appbar = mBinding.appbar;

        mToolBar.setTitleTextColor(Color.BLACK);
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setTitle("格式转换");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The app bar stays in its layout state unless the "type" extra contains "audio", in which
        // case it is made visible.
        String type = getIntent().getStringExtra("type");
        if (ObjectUtils.isNotEmpty(type) && type.contains("audio")) {
            appbar.setVisibility(View.VISIBLE);
        }
        isShowError = addErrorView(vError);
        // Settings are applied first, so the cache calls that follow act on an already configured
        // WebView.
        setWeb();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.requestFocus();
        CookieManager.getInstance().setAcceptCookie(true);
        //滚动条显示在内容区域外侧
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        //设置下载监听
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // Exposes InJavaScriptLocalObj to page scripts as window.java_obj, the name the script
        // injected in onPageFinished calls.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        // The intent extra wins over the value from newInstance; an empty or missing extra keeps
        // the existing field.
        String urlTmp = getIntent().getStringExtra("key_url");
        if (!TextUtils.isEmpty(urlTmp)) {
            url = urlTmp;
        }
        // Both clients are installed before load so the first navigation already goes through the
        // interception and dialog logic.
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                //此处修改为自定义弹窗
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.dismissOnTouchOutside(true);
                // OK confirms the JavaScript result and Cancel cancels it; returning true tells
                // the WebView the dialog is handled here and the script stays blocked until one of
                // them runs.
                ConfirmPopupView noticeDialog = builder.asConfirm("温馨提示", message, "取消", "确定", () -> result.confirm(), () -> result.cancel(), false);
                noticeDialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                //此处修改为自定义弹窗
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.dismissOnTouchOutside(true);
                ConfirmPopupView noticeDialog = builder.asConfirm("温馨提示", message, "取消", "确定", () -> result.confirm(), () -> result.cancel(), false);
                noticeDialog.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {

                //此处修改为自定义弹窗
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.dismissOnTouchOutside(true);
                // The typed text is passed to confirm, so it becomes the value prompt() returns in
                // the page.
                builder.asInputConfirm("温馨提示", message, defaultValue, null, result::confirm, result::cancel, 0).show();
                return true;
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            // Stores the callback before launching the chooser so onActivityResult can answer it
            // later.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //>=5.0使用此方法

                mUploadCallbackForHighApi = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                // Limits the chooser to content that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // When no app can pick files, the callback is dropped and false is returned,
                    // which tells the WebView no chooser is showing.
                    mUploadCallbackForHighApi = null;
                    return false;
                }

            }
        });
        // load skips empty URLs, so with no URL from either source the WebView stays blank.
        load(webView, url);
        animationView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        CommonUtils.removeWebViewMusic(webView, getActivity());
        ((ContentActivity) getActivity()).setBackPressListener(this);
    }

    /**
     * Logs the URL and loads it only when it is non-empty.
     */
    private void load(WebView webView, String url) {
        LogUtils.d("url:" + url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * JavaScript and DOM storage are enabled because the converter pages are script driven and the
     * bridge relies on scripts.
     */
    private void setWeb() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //缓存大小与数据库路径
        settings.setAppCacheMaxSize(32L * 1024 * 1024);
        settings.setDatabasePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        //开启插件
        settings.setPluginState(WebSettings.PluginState.ON);
        //允许同时加载http和https的混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version guard.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //去掉放大缩小（去掉控件）
        settings.setBuiltInZoomControls(false);
        //设置缩放
        settings.setSupportZoom(false);
        //设置User-Agent
        settings.setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6)" +
                "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/12.0.3" +
                "Safari/605.1.15");
    }

    /**
     * Logs whether the failure came from the page or from lost connectivity, then hides the
     * WebView behind the error layout.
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
     * Inflates layout_error with no parent, so the container's own layout params apply once it is
     * added.
     */
    public boolean addErrorView(final ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.layout_error, null);
        viewGroup.addView(inflate);
        return true;
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            // Set in onPageStarted and read in onPageFinished to log the load time in
            // milliseconds.
            public long startTime = 0;

            // Builds a MusicBean from the URL and hands it to WorkService in the "pojo" bundle,
            // with the raw URL also passed as "path"; any exception ends in a toast instead of a
            // crash.
            public void download(String url) {
                try {

                    MusicBean musicBean = new MusicBean();
                    musicBean.setDownloadlink(url);

                    String audioTitle = url.substring(url.lastIndexOf("/") + 1);
                    if (url.contains("text-to-speech.cn/mp3")) {
                        // Speech results get a timestamped name such as "文字转语音2024.01.02_03.04.05"
                        // instead of the path segment.
                        audioTitle = "文字转语音" + DateUtil.getString(new Date(), "yyyy.MM.dd_HH.mm.ss");
                    }
                    musicBean.setTitle(audioTitle);
                    // A running service instance is stopped first, so the new start begins from
                    // this bean alone.
                    if (ServiceUtils.isServiceRunning(WorkService.class)) {
                        ServiceUtils.stopService(WorkService.class);
                    }
                    Intent download = new Intent(getActivity(), WorkService.class);
                    download.putExtra("path", url);
                    Bundle musicBun = new Bundle();
                    musicBun.putSerializable("musicBean", musicBean);
                    download.putExtra("pojo", musicBun);
                    getActivity().startService(download);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("添加下载失败");
                }

            }

            @Override
            public void onLoadResource(com.tencent.smtt.sdk.WebView webView, String url) {
                LogUtils.d("loadres:" + url);
                // Sub-resources matching the speech mp3 fragment start a download right away
                // without the confirm dialog; all other resources go through the default handling.
                if (url.contains("text-to-speech.cn/mp3")) {
                    download(url);
                } else {
                    super.onLoadResource(webView, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Message msg = Message.obtain();
                msg.what = 24;
                handler.sendMessageDelayed(msg, 900);
                long end = System.currentTimeMillis();
                LogUtils.d(end - startTime);

                // After every page load, the script empties the first textarea and passes the
                // result to showSource; that bridge method has an empty body, so the visible
                // effect is only the cleared textarea.
                view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('textarea')[0].innerHTML = ''" + ");");
            }


            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtils.d("startUrl:" + url);
                // Clears the error flag for the new navigation before any error callback can set
                // it again.
                isError = false;
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.d("url:" + url);
                // Navigations to any of these three URL fragments are treated as file downloads
                // and confirmed with the user first.
                if (url.contains("storage.cloudconvert.com")
                        || url.contains("aconvert.com/convert")
                        || url.contains("text-to-speech.cn/mp3")) {
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    builder.dismissOnTouchOutside(true);
                    // Only OK starts download; with a null cancel action, dismissing just closes
                    // the dialog.
                    ConfirmPopupView noticeDialog = builder.asConfirm("温馨提示", "请保持网速流畅，不然下载会比较缓慢，是否下载文件？下载成功的文件在首页文件模块中", "取消", "确定", () -> download(url), null, false);
                    noticeDialog.show();
                } else {
                    // Returning false lets the WebView load every other URL itself; the true below
                    // stops it from navigating to download links.
                    return false;
                }
                return true;
            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtils.w("errorCode:" + errorCode + "|failingUrl:" + failingUrl);
                // Only this older error callback switches to the error view; the request-based
                // overload above just delegates to super.
                showReceiveError();
            }
        };

    }

    @Override
//处理返回的ValueCallback
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // Both OK and cancel are forwarded, so a cancelled chooser still answers the pending
            // callback and the page can open another one.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {

                afterFileChooseGoing(resultCode, intent);

            }
        }
    }

    /**
     * Picks the callback that matches the API level, answers it once, then nulls it; a null
     * callback means there is nothing pending and the result is ignored.
     */
    private void afterFileChooseGoing(int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//>=5.0
            if (mUploadCallbackForHighApi == null) {
                return;
            }

            mUploadCallbackForHighApi.onReceiveValue(WebChromeClient.FileChooserParams
                    .parseResult(resultCode, data));

            mUploadCallbackForHighApi = null;
        } else {

            if (mUploadCallbackForLowApi == null) {

                return;
            }

            // A null intent, as on cancel, is passed through as a null Uri.
            Uri result = data == null ? null : data.getData();

            mUploadCallbackForLowApi.onReceiveValue(result);

            mUploadCallbackForLowApi = null;
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_play_music;
    }

    @Override
    public void onBackPress() {

        // Web history comes first: while the WebView can go back, back presses never leave the
        // screen.
        if (ObjectUtils.isNotEmpty(webView) && webView.canGoBack()) {
            webView.goBack();
        } else {
            try {
                if (mIsExit) {
                    finish();
                } else {
                    ToastUtils.showShort("再放一次退出");
                    mIsExit = true;
                    // A new main-thread Handler clears the flag after 2000 ms, so the second press
                    // must come within two seconds.
                    new Handler().postDelayed(() -> mIsExit = false, 2 * 1000);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the fragment is destroyed; the null check covers destruction
        // before initData ran.
        if (ObjectUtils.isNotEmpty(webView)) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ObjectUtils.isNotEmpty(webView)) {
            // Forwards the fragment pause to the WebView, and onResume below undoes it, keeping
            // both in step.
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

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {

        }

    }

    public class MyWebViewDownLoadListener implements DownloadListener {
        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Downloads started by the page itself, as opposed to the intercepted URLs, are handed
            // to any external app that can view the URL; if none exists a toast says so.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("未找到可以打开此类文件的应用");
            }
        }
    }

}
