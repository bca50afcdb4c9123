/*
 * Page titled 登录 that only lists the extras it was opened with.
 */
package com.velviro.base.ui.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 登录（显示收到的参数）
 */
public class LoginActivity extends ExtrasActivity {

    public LoginActivity() {
        super("登录");
    }
}
