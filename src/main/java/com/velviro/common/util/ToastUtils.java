/*
 * Shows toasts either as fresh independent toasts or through one shared onceToast. showOnce
 * cancels and replaces the shared toast, so rapid messages do not queue up behind each other.
 */
package com.velviro.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示. The "Once" methods reuse one toast, so a new message replaces the one showing.
 */
public class ToastUtils {

    private static Toast onceToast;

    public static void showOnceLongToast(Context context, int resId) {
        showOnce(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showOnceLongToast(Context context, String msg) {
        showOnce(context, msg, Toast.LENGTH_LONG);
    }

    public static void showOnceToast(Context context, int resId) {
        showOnce(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    private static void showOnce(Context context, String msg, int duration) {
        if (onceToast != null) {
            // Cancelling first hides the current message at once instead of letting it run out its
            // duration.
            onceToast.cancel();
        }
        // The application context keeps this static toast from holding on to an activity.
        onceToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        onceToast.show();
    }
}
