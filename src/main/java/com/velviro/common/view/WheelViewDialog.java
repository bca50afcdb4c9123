package com.velviro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviro.android.widget.wheell.ArrayWheelAdapter;
import com.velviro.android.widget.wheell.WheelView;

/**
 * A bottom dialog with a wheel of choices. "确定" sends Message(what, arg1 = chosen index) to the
 * handler and closes the dialog.
 */
public class WheelViewDialog extends Dialog {

    private final WheelView wheelView;

    /**
     * @param title       shown above the wheel when not null
     * @param confirmText the confirm button's text; "确定" when null
     */
    public WheelViewDialog(Context context, int themeResId, final int what, final Handler handler,
                           ArrayWheelAdapter<String> adapter, String title, String confirmText) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }

        wheelView = new WheelView(context);
        wheelView.setAdapter(adapter);
        root.addView(wheelView);

        Button confirm = new Button(context);
        confirm.setText(confirmText == null ? "确定" : confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendMessage(handler.obtainMessage(what, wheelView.getCurrentItem(), 0));
                dismiss();
            }
        });
        root.addView(confirm);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Shows the dialog; cancelOnTouchOutside says whether a touch outside closes it. */
    public void showDialogNow(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        show();
    }
}
