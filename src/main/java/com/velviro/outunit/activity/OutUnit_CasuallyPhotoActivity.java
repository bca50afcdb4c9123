/*
 * A titled ExtrasActivity screen with a launch helper that starts it from a given context,
 * carrying the type and defaultClass strings as extras.
 */
package com.velviro.outunit.activity;

import android.content.Context;
import android.content.Intent;
import com.velviro.base.ExtrasActivity;

/**
 * 随手拍（显示收到的参数）
 */
public class OutUnit_CasuallyPhotoActivity extends ExtrasActivity {

    public OutUnit_CasuallyPhotoActivity() {
        super("随手拍");
    }

    public static void launch(Context context, String type, String defaultClass) {
        Intent intent = new Intent(context, OutUnit_CasuallyPhotoActivity.class);
        // Readers of these extras must use the keys "type" and "defaultClass".
        intent.putExtra("type", type);
        intent.putExtra("defaultClass", defaultClass);
        context.startActivity(intent);
    }
}
