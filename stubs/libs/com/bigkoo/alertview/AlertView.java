// A small stand-in for Android-AlertView (com.bigkoo.alertview), written for this project;
// it is not the library's code. Only the members this project calls are here.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a title, a message, an optional extra view, one button per destructive/other entry and a
 * cancel button in a Dialog. A button click reports its position, then dismisses.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Dialog dialog;
    private final LinearLayout extContainer;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // This stub puts its content in a separate Dialog window and dismisses it at once, unlike
        // Android-AlertView, which inflates its layout into the activity's content view and
        // removes it only after an exit animation. Code that looks for the alert in the activity's
        // own view tree will not find it here.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(Color.DKGRAY);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(msgView);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(extContainer);

        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                root.addView(newButton(context, text, position++, Color.RED));
            }
        }
        if (others != null) {
            for (String text : others) {
                root.addView(newButton(context, text, position++, Color.BLACK));
            }
        }
        if (cancel != null) {
            root.addView(newButton(context, cancel, -1, Color.GRAY));
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    private Button newButton(Context context, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return button;
    }

    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
