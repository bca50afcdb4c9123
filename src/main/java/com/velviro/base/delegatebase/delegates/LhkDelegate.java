/*
 * Base for Fragmentation pages that also acts as its own RxLifecycle provider. onCreateView takes
 * setLayout() as either a ready View or a layout resource id, binds ButterKnife, finds the title
 * bar views, emits CREATE_VIEW and only then calls onBindView. Each lifecycle callback pushes its
 * FragmentEvent into one subject. bindToLifecycle and bindUntilEvent turn that stream into
 * transformers that end subscriptions at the matching event.
 */
package com.velviro.base.delegatebase.delegates;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenbevel.R;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragmentation 页面基类：加载 setLayout() 的布局，绑定 ButterKnife，查找标题栏，再调用 onBindView。
 */
public abstract class LhkDelegate extends SupportFragment implements LifecycleProvider<FragmentEvent> {
    /**
     * A BehaviorSubject replays the latest event to new subscribers, which is how bindToLifecycle
     * can tell which closing event pairs with the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected TextView mTitleTextView;
    protected Button mBtnNavLeft;

    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View viewMain);

    /**
     * 标题栏布局，0 为无
     */
    protected int setTitleBar() {
        return 0;
    }

    /**
     * 状态栏占位 View，0 为无
     */
    protected int setStatusBarView() {
        return 0;
    }

    /**
     * Either view is null when the layout has no such id, and showLeftNavaBtn then throws
     * NullPointerException.
     */
    public void findViews(View viewMain) {
        mTitleTextView = (TextView) viewMain.findViewById(R.id.title_text);
        mBtnNavLeft = (Button) viewMain.findViewById(R.id.title_nav_left);
    }

    protected void showLeftNavaBtn(int drawableRes) {
        mBtnNavLeft.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mBtnNavLeft.setVisibility(View.VISIBLE);
        // The left button goes through the host activity's onBackPressed rather than finishing the
        // activity directly.
        mBtnNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    public Activity getLhkActivity() {
        return getActivity();
    }

    public LhkDelegate getParentDelegate() {
        // Throws ClassCastException if the parent fragment is not an LhkDelegate, and returns null
        // when there is no parent.
        return (LhkDelegate) getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = setLayout();
        // Any value that is not a View must be an Integer layout id, or the cast throws. Inflating
        // with attachToRoot false leaves adding the view to the fragment manager.
        View viewMain = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        ButterKnife.bind(this, viewMain);
        findViews(viewMain);
        // CREATE_VIEW goes out before onBindView, so a subscription bound to the lifecycle inside
        // onBindView already sees the view state.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        onBindView(savedInstanceState, viewMain);
        return viewMain;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Closing events are emitted before the super call and opening ones after it, so
        // subscribers are cut off while the fragment is still in its earlier state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Releases the bindings made in onCreateView.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
