/*
 * Generic page that titles itself with the string its subclass passes in and lists every intent
 * extra as a key: value line. When a urlFull extra is present, it also opens that address in a
 * WebView. Subclasses supply only the title.
 */
package com.velviro.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbevel.R;
import com.velviro.common.util.GsonUtil;

/**
 * 简单页面：标题栏加标题，显示打开时收到的参数；有网址时用 WebView 打开
 */
public class ExtrasActivity extends BaseActivity {
    private final String title;

    public ExtrasActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_extras);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        mTitleTextView.setText(title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // String values are printed as they are, and any other value goes through
                // GsonUtil.toJson. With no extras bundle, the text is left empty.
                text.append(key).append(": ").append(value instanceof String ? value : GsonUtil.toJson(value)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.extras_tv)).setText(text);
        String url = webUrl();
        if (url != null) {
            WebView webView = (WebView) findViewById(R.id.extras_web);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    /**
     * Overridable source of the page URL; null keeps the WebView hidden.
     */
    protected String webUrl() {
        return getIntent().getStringExtra("urlFull");
    }
}
