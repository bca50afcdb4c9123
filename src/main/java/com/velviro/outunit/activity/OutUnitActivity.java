/*
 * Shows a fixed list of five ViewOutUnitBean entries, each built from an icon and two labels, in a
 * vertical RecyclerView. init sets the title and back button, reads the bound user and its
 * compounds, then builds the adapter over the units array. Tapping a row looks up the same array
 * by position and launches OutUnit_CasuallyPhotoActivity with a fixed title and that entry's
 * default class.
 */
package com.velviro.outunit.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.outunit.adapter.OutUnitAdapter;
import com.velviro.outunit.bean.ViewOutUnitBean;
import com.fenbevel.R;

import java.util.Arrays;

/**
 * 外委单位
 */

public class OutUnitActivity extends BaseActivity {
    private OutUnitActivity activity;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    /**
     * Arrays.asList gives the adapter a fixed-size list backed by this array, so adapter positions
     * equal array indexes.
     */
    private ViewOutUnitBean[] units = new ViewOutUnitBean[]{
            new ViewOutUnitBean(R.drawable.wwdwcs, "电梯维保单位", "电梯外委"),
            new ViewOutUnitBean(R.drawable.wwdwhs, "消防维保单位", "消防外委"),
            new ViewOutUnitBean(R.drawable.wwdwlanse, "物业管理外委单位", "物业外委"),
            new ViewOutUnitBean(R.drawable.wwdwls, "行李设备外委单位", "行李外委"),
            new ViewOutUnitBean(R.drawable.wwdwcs, "消杀外委单位", "消杀外委")
    };

    private UserBean user;
    private CompoundsBean compounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_outunit);
        activity = this;
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_outUnitText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        user = CtUtil.getBindUserBean(activity);
        // The compounds lookup takes the user, so the user is read first.
        compounds = CtUtil.getBindCompoundsBean(activity, user);
        setupRecycler();
    }

    private OutUnitAdapter adapter;

    private void setupRecycler() {
        adapter = new OutUnitAdapter(Arrays.asList(units));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: tapping the second row reads units[1] and passes its default class to
                // the launch call.
                ViewOutUnitBean unit = units[position];
                if (unit != null) {
                    OutUnit_CasuallyPhotoActivity.launch(activity, "外委单位", unit.getDefaultClass());
                }
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
