// A small stand-in for Android-PullToRefresh (vendored as com.velviro.android.pulltorefresh.library),
// written for this project; it is not the library's code. Only the members this project calls are here.
package com.velviro.android.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view. A downward drag while that view is at its start refreshes from the
 * start, an upward drag while it is at its end refreshes from the end, as the mode allows. The
 * drag must pass a threshold before the finger is lifted.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH,
        MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;

    private final int mTouchSlop;
    private final int mThreshold;
    private float mDownY;
    private Mode mDragMode;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        // This stub only stores the mode, unlike the library, where setMode also resets
        // getCurrentMode to the new mode (PULL_FROM_START for BOTH); here getCurrentMode changes
        // only when a pull starts a refresh.
        mMode = mode;
    }

    /** The direction of the current (or last) refresh: PULL_FROM_START or PULL_FROM_END. */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    /** Decides the pull direction once the finger has moved past the touch slop. */
    private void detectDrag(float y) {
        if (mDragMode != null || mRefreshing) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mDragMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mDragMode = Mode.PULL_FROM_END;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = null;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev.getY());
                break;
            default:
                break;
        }
        return mDragMode != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mDragMode = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                detectDrag(y);
                if (mDragMode != null) {
                    float half = (y - mDownY) / 2;
                    mRefreshableView.setTranslationY(mDragMode == Mode.PULL_FROM_START
                            ? Math.max(0, half) : Math.min(0, half));
                }
                return true;
            case MotionEvent.ACTION_UP:
                Mode pulled = mDragMode;
                float dy = y - mDownY;
                endDrag();
                if (pulled != null && Math.abs(dy) >= mThreshold) {
                    mCurrentMode = pulled;
                    mRefreshing = true;
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        mDragMode = null;
        mRefreshableView.setTranslationY(0);
    }
}
