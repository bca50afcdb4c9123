// A small stand-in for android-wheel (vendored as com.velviro.android.widget.wheell), written for this
// project; it is not the library's code. Only the members this project calls are here.
package com.velviro.android.widget.wheell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical picker showing five rows around the current item, which sits highlighted in the
 * middle. Dragging moves the current item one step per row height; tapping a row selects it.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final TextView[] rows = new TextView[VISIBLE_ITEMS];
    private final int rowHeight;
    private final int touchSlop;
    private float downY;
    private int downItem;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            final int offset = i - VISIBLE_ITEMS / 2;
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(currentItem + offset);
                }
            });
            rows[i] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        rows[VISIBLE_ITEMS / 2].setTypeface(Typeface.DEFAULT_BOLD);
        rows[VISIBLE_ITEMS / 2].setTextColor(Color.BLACK);
        rows[VISIBLE_ITEMS / 2].setBackgroundColor(0xFFE8E8E8);
        updateRows();
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        updateRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes are moved to the nearest item. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamping here differs from android-wheel, whose setCurrentItem ignores an out-of-range
        // index on a non-cyclic wheel and keeps the current item as it was.
        currentItem = Math.max(0, Math.min(index, count - 1));
        updateRows();
    }

    private void updateRows() {
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            String text = adapter == null ? null : adapter.getItem(currentItem + i - VISIBLE_ITEMS / 2);
            rows[i].setText(text == null ? "" : text);
            if (i != VISIBLE_ITEMS / 2) {
                rows[i].setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downItem = currentItem;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downItem = currentItem;
                return true;
            // Drags jump whole rows at once, with no animation or fling, unlike android-wheel,
            // which scrolls smoothly and settles on an item after release.
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings later items to the middle.
                setCurrentItem(downItem + (int) ((downY - ev.getY()) / rowHeight));
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
