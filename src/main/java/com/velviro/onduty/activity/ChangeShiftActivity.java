/*
 * Configures ExtrasActivity with nothing but a screen title.
 */
package com.velviro.onduty.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 换班（显示收到的参数）
 */
public class ChangeShiftActivity extends ExtrasActivity {

    public ChangeShiftActivity() {
        super("换班");
    }
}
