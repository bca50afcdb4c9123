/*
 * Lists ViewOutUnitBean items in a RecyclerView. BaseQuickAdapter inflates ct_item_out_unit for
 * each row, and convert puts the bean's drawable into icon_img and its name into name_tv.
 */
package com.velviro.outunit.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.outunit.bean.ViewOutUnitBean;
import com.fenbevel.R;

import java.util.List;

/**
 * 外委单位. Each row shows the unit's icon and name.
 */
public class OutUnitAdapter extends BaseQuickAdapter<ViewOutUnitBean, BaseViewHolder> {

    public OutUnitAdapter(@Nullable List<ViewOutUnitBean> data) {
        super(R.layout.ct_item_out_unit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewOutUnitBean item) {
        // The bean's resource id is passed straight through, so it must be a valid drawable id.
        helper.setImageResource(R.id.icon_img, item.getDrawableRes());
        helper.setText(R.id.name_tv, item.getName());
    }
}
