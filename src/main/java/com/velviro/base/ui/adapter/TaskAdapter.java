package com.velviro.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.base.ui.bean.TaskViewBean;
import com.fenbevel.R;

import java.util.List;

/**
 * 我的工单功能列表. Each row shows the function icon, name and ticket count.
 * With hideSupervision set, rows 3 and 4 (未监督, 未回访) are left out, so list position p > 2
 * shows row p + 2, the same mapping TaskFragment uses on a click.
 */
public class TaskAdapter extends BaseAdapter {

    /* Rows 3 and 4 are skipped when hideSupervision is set. */
    private static final int FIRST_HIDDEN_ROW = 3;
    private static final int HIDDEN_ROW_COUNT = 2;

    private List<TaskViewBean> beans;
    private LayoutInflater inflater;
    private boolean hideSupervision;

    public TaskAdapter(Context context, List<TaskViewBean> beans, boolean hideSupervision) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.hideSupervision = hideSupervision;
    }

    @Override
    public int getCount() {
        if (null == beans) {
            return 0;
        }
        int size = beans.size();
        if (hideSupervision && size > FIRST_HIDDEN_ROW) {
            return Math.max(FIRST_HIDDEN_ROW, size - HIDDEN_ROW_COUNT);
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return (null == beans ? null : beans.get(toRow(position)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * List position to index in beans.
     */
    private int toRow(int position) {
        if (hideSupervision && position >= FIRST_HIDDEN_ROW) {
            return position + HIDDEN_ROW_COUNT;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_task_function, parent, false);
            holder = new TaskViewHolder();
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        TaskViewBean bean = beans.get(toRow(position));
        if (null != bean) {
            holder.iconImg.setImageResource(bean.getFunctionPics());
            holder.nameTv.setText(bean.getFunctionName());
            // The count is null until TaskFragment's count requests have finished.
            holder.numTv.setText(null == bean.getNum() ? "" : bean.getNum());
        }
        return convertView;
    }

    class TaskViewHolder {
        // 功能图标
        private ImageView iconImg;
        // 功能名称
        private TextView nameTv;
        // 工单数量
        private TextView numTv;
    }
}
