/*
 * Web page screen built from its newInstance arguments: onViewCreated reads them, installs the
 * fragment's toolbar as the host activity's action bar and loads the url in a WebView with
 * JavaScript and DOM storage enabled. The WebView is destroyed together with the fragment's view.
 */
package com.peldevo.audio.mvvm.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.peldevo.audio.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page at "url" under a toolbar with "title"; the toolbar's back arrow closes the
 * screen (ContentActivity handles android.R.id.home).
 */
public class WebFragment extends Fragment {
    public WebView webView;

    /**
     * Arguments go in a Bundle so they survive the system recreating the fragment.
     */
    public static WebFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.web_toolbar);
        // A missing title shows as an empty toolbar title.
        toolbar.setTitle(getArguments().getString("title", ""));
        toolbar.setTitleTextColor(Color.BLACK);
        // The host must be an AppCompatActivity; the cast fails otherwise.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A WebViewClient makes links load inside this view rather than being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is assigned in onViewCreated, so this relies on that having run for the same
        // view.
        webView.destroy();
    }
}
