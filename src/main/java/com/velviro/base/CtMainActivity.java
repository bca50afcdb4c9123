/*
 * Hosts three fragments in one container, keyed by tab ids 1, 4 and 2, and switches between them
 * by showing one and hiding the rest rather than replacing them. The Indicator maps the same ids
 * to the bottom tab TextViews. A tab click calls onIndicateMain with its id, which records the id
 * in GlobalVariables.curIndicator, shows the matching fragment and colours the tabs. Tab 4 is
 * shown first.
 */
package com.velviro.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fenbevel.R;
import com.velviro.base.ui.fragment.MySelfFragment;
import com.velviro.base.ui.fragment.TaskFragment;
import com.velviro.base.ui.fragment.TaskListFragment;
import com.velviro.common.util.GlobalVariables;

/**
 * 主页面：底部导航（1 工单统计，4 待处理工单，2 个人中心），待处理标签带数量角标
 */
public class CtMainActivity extends BaseActivity {
    public Indicator mIndicator;
    /**
     * Keys must match the keys of Indicator.tabs, because onIndicateMain looks up the tab for each
     * fragment key.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_main);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        mIndicator = new Indicator(getWindow().getDecorView());
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < mIndicator.tabs.size(); i++) {
            final int index = mIndicator.tabs.keyAt(i);
            mIndicator.tabs.valueAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second click on tab 1 while it is already current also asks TaskFragment
                    // to show its selection bar.
                    if (index == 1 && GlobalVariables.curIndicator == 1) {
                        ((TaskFragment) fragments.get(1)).showSelectedBar();
                    }
                    onIndicateMain(index);
                }
            });
        }
    }

    @Override
    protected void init() {
        fragments.put(1, new TaskFragment());
        fragments.put(4, new TaskListFragment());
        fragments.put(2, new MySelfFragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.main_container, fragments.valueAt(i));
        }
        // commitNow attaches all three fragments synchronously, so the show/hide transaction that
        // follows finds them added.
        transaction.commitNow();
        onIndicateMain(4);
    }

    public void onIndicateMain(int index) {
        GlobalVariables.curIndicator = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Example: index 4 shows TaskListFragment, hides the other two, paints tab 4 #1E88E5
            // and paints tabs 1 and 2 dark gray.
            boolean selected = fragments.keyAt(i) == index;
            if (selected) {
                transaction.show(fragments.valueAt(i));
            } else {
                transaction.hide(fragments.valueAt(i));
            }
            mIndicator.tabs.get(fragments.keyAt(i)).setTextColor(selected ? Color.parseColor("#1E88E5") : Color.DKGRAY);
        }
        transaction.commit();
    }

    /**
     * 底部导航栏
     */
    public static class Indicator {
        private final SparseArray<TextView> tabs = new SparseArray<TextView>();
        private final TextView idTvWaitDealNum;

        /**
         * Built against the decor view, so the tab ids are looked up across the whole window after
         * setContentView.
         */
        Indicator(View root) {
            tabs.put(1, (TextView) root.findViewById(R.id.main_tab_task));
            tabs.put(4, (TextView) root.findViewById(R.id.main_tab_tasklist));
            tabs.put(2, (TextView) root.findViewById(R.id.main_tab_myself));
            idTvWaitDealNum = (TextView) root.findViewById(R.id.id_tv_wait_deal_num);
        }

        public View getIdTvWaitDealNum() {
            return idTvWaitDealNum;
        }

        public void setIdTvWaitDealNumText(String text) {
            idTvWaitDealNum.setText(text);
        }
    }
}
