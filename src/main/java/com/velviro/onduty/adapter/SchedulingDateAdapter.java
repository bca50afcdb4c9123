/*
 * Fills a RecyclerView through BaseQuickAdapter, which inflates ct_item_scheduling_date for each
 * row and calls convert to set that row's date text from its PlanDateBean.
 */
package com.velviro.onduty.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.onduty.bean.PlanDateBean;
import com.fenbevel.R;

import java.util.List;

/**
 * 已排班日期. Each cell shows one plan date.
 */
public class SchedulingDateAdapter extends BaseQuickAdapter<PlanDateBean, BaseViewHolder> {

    /**
     * A null list is accepted; BaseQuickAdapter then starts with an empty one.
     */
    public SchedulingDateAdapter(@Nullable List<PlanDateBean> data) {
        super(R.layout.ct_item_scheduling_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanDateBean item) {
        helper.setText(R.id.date_tv, item.getPlanDate());
    }
}
