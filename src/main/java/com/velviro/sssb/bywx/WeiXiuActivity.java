/*
 * Shows a facility's repair records. It builds its own FrameLayout container and places a parent
 * fragment in it; that fragment sets the title from the facility and hosts the repair-date list as
 * a child fragment. The facility passes from the Intent extra into the parent's arguments and on
 * to WeiXiuListDelegate.create.
 */
package com.velviro.sssb.bywx;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbevel.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.delegatebase.delegates.LhkDelegate;
import com.velviro.sssb.FacilityType.bean.ContentBean;

/**
 * 设施维修记录：按传入的设施（extra "content"）加载维修日期列表页
 */
public class WeiXiuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the transaction below can target it and so fragments
        // restored after recreation find it again.
        container.setId(R.id.main_container);
        setContentView(container);
        // After recreation the FragmentManager restores the parent itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("content", getIntent().getParcelableExtra("content"));
            ParentDelegate parent = new ParentDelegate();
            parent.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, parent).commit();
        }
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
    }

    /**
     * 父页面：标题栏，子页面为维修日期列表
     */
    public static class ParentDelegate extends LhkDelegate {

        @Override
        public Object setLayout() {
            return R.layout.delegate_weixiu_parent;
        }

        @Override
        public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View viewMain) {
            ContentBean content = getArguments().getParcelable("content");
            mTitleTextView.setText(content.getName() + "维修记录");
            showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
            // This check keeps a rebind from adding a second list fragment when the child already
            // exists.
            if (getChildFragmentManager().findFragmentById(R.id.weixiu_child_container) == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.weixiu_child_container, WeiXiuListDelegate.create(content)).commit();
            }
        }
    }
}
