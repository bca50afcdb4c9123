/*
 * Declares the 工单详情 screen, passing that title to the ExtrasActivity constructor.
 */
package com.velviro.task.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 工单详情（显示收到的参数）
 */
public class TaskDetailActivity extends ExtrasActivity {

    public TaskDetailActivity() {
        super("工单详情");
    }
}
