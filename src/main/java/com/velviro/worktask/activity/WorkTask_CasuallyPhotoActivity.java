/*
 * A screen that shows the parameters it was started with, using the title passed to its base
 * class; launch builds the intent that carries them.
 */
package com.velviro.worktask.activity;

import android.content.Context;
import android.content.Intent;
import com.velviro.base.ExtrasActivity;

/**
 * 随手拍（显示收到的参数）
 */
public class WorkTask_CasuallyPhotoActivity extends ExtrasActivity {

    public WorkTask_CasuallyPhotoActivity() {
        super("随手拍");
    }

    /**
     * Starts the screen from any context, passing type and subType as string extras under those
     * same keys.
     */
    public static void launch(Context context, String type, String subType) {
        Intent intent = new Intent(context, WorkTask_CasuallyPhotoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subType", subType);
        context.startActivity(intent);
    }
}
