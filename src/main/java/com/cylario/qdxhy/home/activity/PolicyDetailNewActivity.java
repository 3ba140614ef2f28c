/*
 * Shows a web page whose URL and optional title type come from the launching intent. Page loading
 * progress drives a thin bar as wide as the display, and followed links load in the same WebView.
 * onCreate binds the views before initView uses them, and onDestroy releases the WebView before
 * clearing the bindings.
 */
package com.cylario.qdxhy.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.widget.SlowlyProgressBar;
import com.cylario.qdxhy.widget.XHeader;

public class PolicyDetailNewActivity extends BasePresentActivity {
    private static final String TAG = PolicyDetailNewActivity.class.getName();
    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.view)
    TextView view;

    public Context context;

    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_detail_new);
        // Binding has to follow setContentView, because the lookups search the window content;
        // initView relies on the bound xheader and webview.
        unbinder = ButterKnife.bind(this);
        context = this;
        // Without a type extra the header title is left untouched. With one, 1 picks the first
        // title and any other value picks the second; the default of 1 is never used because the
        // extra is known to exist.
        if(getIntent().hasExtra("type")){
            if(getIntent().getIntExtra("type",1)==1){
                xheader.setTitle("政策法规");
            }else{
                xheader.setTitle("新闻动态");
            }
        }
        xheader.setLeftAsBack(R.drawable.nav_icon_back);
        initView();
    }

    private void initView() {

        // The bar is drawn over the view with id view, sized to the display width and 3 units
        // tall.
        SlowlyProgressBar slowlyProgressBar = new SlowlyProgressBar(findViewById(R.id.view), getWindowManager().getDefaultDisplay().getWidth()).
                setViewHeight(3);
        //获取webVeiw的设置工具
        WebSettings webSettings = webview.getSettings();
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置支持对文件的访问
        webSettings.setAllowFileAccess(true);
        //本地文件中的脚本不可读取其他文件或跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //加载页面地址
        webview.loadUrl(getIntent().getStringExtra("url"));

        //加载网页的时候点击用自己的app而非第三方打开
        webview.setWebViewClient(new webViewClient());
        //加载进度
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebChromeClient reports progress from 0 to 100, which is passed straight to the
                // bar.
                slowlyProgressBar.setProgress(newProgress);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Must run before unbind, which sets the webview field to null; calling destroy afterwards
        // would throw a NullPointerException.
        webview.destroy();
        unbinder.unbind();
        super.onDestroy();

    }

    /**
     * Loads every followed link in the same WebView and returns true, so navigation stays inside
     * this screen.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
