package com.velviro.sssb.bywx.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbevel.R;

import java.util.List;

/**
 * Maintenance or repair dates of one facility. Each row shows one date.
 */
public class BYAndWXListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * @param type the maintenance type the dates belong to (2 = 维修); the row shows the date only
     */
    public BYAndWXListAdapter(@Nullable List<String> data, int type) {
        super(R.layout.ct_item_bywx_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.date_tv, item);
    }
}
