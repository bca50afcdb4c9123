/*
 * Declares the 派单 screen, passing that title to the ExtrasActivity constructor.
 */
package com.velviro.task.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 派单（显示收到的参数）
 */
public class DistributionActivity extends ExtrasActivity {

    public DistributionActivity() {
        super("派单");
    }
}
