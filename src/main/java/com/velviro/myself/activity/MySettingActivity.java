/*
 * Defers all work to ExtrasActivity after passing up its title.
 */
package com.velviro.myself.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 设置（显示收到的参数）
 */
public class MySettingActivity extends ExtrasActivity {

    public MySettingActivity() {
        super("设置");
    }
}
