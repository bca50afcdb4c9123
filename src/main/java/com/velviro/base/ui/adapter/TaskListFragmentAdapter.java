package com.velviro.base.ui.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.common.util.CtUtil;
import com.velviro.task.bean.TaskBean;
import com.velviro.task.bean.TicketStatus;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending tickets of TaskListFragment. Each row shows the ticket code, get time, category name
 * and status name. Rows in DISPATCH status carry a tick image; the ticked positions are read
 * back through getCheckedPositions.
 */
public class TaskListFragmentAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    /**
     * Ticked state keyed by list position, not by task, like TaskListAdapter.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();

    public TaskListFragmentAdapter(@Nullable List<TaskBean> data) {
        super(R.layout.ct_item_tasklist_fragment, data);
    }

    /**
     * Writes false for every position of the current data, which clears all ticks.
     */
    public void initSelected() {
        selected.clear();
        for (int i = 0; i < getData().size(); i++) {
            selected.put(i, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.task_num_tv, item.getCode());
        helper.setText(R.id.task_date_tv, item.getGetTime());

        // Category and status must be decimal integer strings, or parseInt throws.
        int categories = Integer.parseInt(item.getCategories());
        int status = Integer.parseInt(item.getStatus());
        helper.setText(R.id.categories_tv, CtUtil.getTicketCategoriesNameByTicketCategories(
                helper.itemView.getContext(), categories));
        helper.setText(R.id.status_tv, CtUtil.getTicketStatusNameByTicketStatus(status));

        final ImageView selectImg = helper.getView(R.id.select_task_item_img);
        if (TicketStatus.DISPATCH.getValue() != status) {
            selectImg.setVisibility(View.GONE);
            selectImg.setOnClickListener(null);
            return;
        }
        selectImg.setVisibility(View.VISIBLE);
        final int position = helper.getLayoutPosition();
        // The image is restored on every bind, since a reused row may have shown another
        // position's state.
        selectImg.setImageResource(selected.get(position)
                ? R.drawable.img_mail_center_list_item_check_selected
                : R.drawable.img_mail_center_list_item_check_normal);
        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !selected.get(position);
                selected.put(position, checked);
                selectImg.setImageResource(checked
                        ? R.drawable.img_mail_center_list_item_check_selected
                        : R.drawable.img_mail_center_list_item_check_normal);
            }
        });
    }

    /**
     * Returns the positions of ticked rows in ascending order, not task ids.
     */
    public List<Integer> getCheckedPositions() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                list.add(selected.keyAt(i));
            }
        }
        return list;
    }
}
