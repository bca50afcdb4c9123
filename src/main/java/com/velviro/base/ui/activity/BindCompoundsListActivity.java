/*
 * Page titled 绑定小区 that, through ExtrasActivity, shows the extras it was opened with.
 */
package com.velviro.base.ui.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 绑定小区（显示收到的参数）
 */
public class BindCompoundsListActivity extends ExtrasActivity {

    public BindCompoundsListActivity() {
        super("绑定小区");
    }
}
