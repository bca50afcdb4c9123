package com.velviro.task.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 工单详情（本切片只有打开它的代码：显示收到的参数）
 */
public class TaskDetailActivity extends ExtrasActivity {

    public TaskDetailActivity() {
        super("工单详情");
    }
}
