/*
 * Declares the 巡查 screen, passing that title to the ExtrasActivity constructor.
 */
package com.velviro.patrol.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 巡查（显示收到的参数）
 */
public class PatrolActivity extends ExtrasActivity {

    public PatrolActivity() {
        super("巡查");
    }
}
