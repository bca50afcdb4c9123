/*
 * Binds each ViewWorkTaskBean to the ct_item_list_worktask row layout through BaseQuickAdapter.
 * The base class calls convert for every item to show, which sets the row's icon from the bean's
 * drawable resource and its label from the name.
 */
package com.velviro.worktask.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.worktask.bean.ViewWorkTaskBean;
import com.fenbevel.R;

import java.util.List;

public class WorkTaskAdapter extends BaseQuickAdapter<ViewWorkTaskBean,BaseViewHolder> {
    public WorkTaskAdapter(@Nullable List<ViewWorkTaskBean> data) {
        super(R.layout.ct_item_list_worktask, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewWorkTaskBean item) {
        helper.setImageResource(R.id.imgTask,item.getDrawableRes());
        helper.setText(R.id.textTask,item.getName());
    }
}
