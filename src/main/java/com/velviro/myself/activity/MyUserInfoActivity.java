/*
 * Adds nothing to ExtrasActivity except the title given to its constructor.
 */
package com.velviro.myself.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 个人信息（显示收到的参数）
 */
public class MyUserInfoActivity extends ExtrasActivity {

    public MyUserInfoActivity() {
        super("个人信息");
    }
}
