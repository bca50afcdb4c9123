/*
 * Declares the 领料 screen and a helper that opens it for a given task.
 */
package com.velviro.task.activity;

import android.content.Context;
import android.content.Intent;
import com.velviro.base.ExtrasActivity;
import com.velviro.task.bean.TaskBean;

/**
 * 领料（显示收到的参数）
 */
public class MaterialPickActivity extends ExtrasActivity {

    public MaterialPickActivity() {
        super("领料");
    }

    /**
     * Sends the task as a Parcelable under the key task_bean and starts the screen at once.
     */
    public static void starActivity(Context context, TaskBean taskBean) {
        Intent intent = new Intent(context, MaterialPickActivity.class);
        intent.putExtra("task_bean", taskBean);
        context.startActivity(intent);
    }
}
