/*
 * Configures ExtrasActivity with a title and overrides webUrl to take the address from the
 * MessagerBean stored under the messager_obj extra.
 */
package com.velviro.message.activity;

import com.velviro.base.ExtrasActivity;
import com.velviro.message.bean.MessagerBean;

/**
 * 消息（显示收到的参数）
 */
public class MessageUrlActivity extends ExtrasActivity {

    public MessageUrlActivity() {
        super("消息");
    }

    @Override
    protected String webUrl() {
        return ((MessagerBean) getIntent().getExtras().get("messager_obj")).getWyUrls();
    }
}
