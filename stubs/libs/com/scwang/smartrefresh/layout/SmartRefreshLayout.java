// A small stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this
// project; it is not the library's code. Only the members this project calls are here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds one content child (a RecyclerView). A downward drag while the content is at its top
 * starts a refresh; an upward drag while it is at its end starts a load-more, unless load-more
 * has been marked finished. The drag must pass a threshold before the finger is lifted.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOADMORE = 2;

    private OnRefreshLoadmoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreFinished;

    private final int touchSlop;
    private final int threshold;
    private float downY;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    /**
     * Here onRefresh runs synchronously inside this call, before autoRefresh returns.
     * SmartRefreshLayout instead animates its header open first and calls onRefresh only when that
     * animation ends. So code placed after autoRefresh() runs after the refresh callback in this
     * stub but before it with the library.
     */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        if (listener != null) {
            listener.onLoadmore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Decides the drag direction once the finger has moved past the touch slop. */
    private void detectDrag(float y) {
        if (drag != DRAG_NONE || refreshing || loading) {
            return;
        }
        float dy = y - downY;
        View content = content();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            drag = DRAG_REFRESH;
        } else if (dy < -touchSlop && !loadmoreFinished
                && (content == null || !content.canScrollVertically(1))) {
            drag = DRAG_LOADMORE;
        }
    }

    private void endDrag() {
        drag = DRAG_NONE;
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev.getY());
                break;
            default:
                break;
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                detectDrag(y);
                View content = content();
                if (drag != DRAG_NONE && content != null) {
                    float half = (y - downY) / 2;
                    content.setTranslationY(drag == DRAG_REFRESH ? Math.max(0, half) : Math.min(0, half));
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = y - downY;
                int pulled = drag;
                endDrag();
                if (pulled == DRAG_REFRESH && dy >= threshold) {
                    startRefresh();
                } else if (pulled == DRAG_LOADMORE && -dy >= threshold) {
                    startLoadmore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }
}
