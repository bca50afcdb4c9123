/*
 * Adapter for the 个人中心 grid that turns each MySelfViewBean into a cell showing its icon and name.
 * A null list counts as empty. Cells are recycled through a view holder stored in each view's tag.
 */
package com.velviro.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.base.ui.bean.MySelfViewBean;
import com.fenbevel.R;

import java.util.List;

/**
 * 我的 grid. Each cell shows the function icon above its name.
 */
public class MySelfAdapter extends BaseAdapter {

    private List<MySelfViewBean> beans;
    private LayoutInflater inflater;

    public MySelfAdapter(Context context, List<MySelfViewBean> beans) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return (null == beans ? 0 : beans.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == beans ? null : beans.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySelfViewHolder holder = null;
        // A fresh cell is inflated only when none is recycled. A recycled cell already carries its
        // holder in its tag, which saves repeating the findViewById lookups.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_myself_function, parent, false);
            holder = new MySelfViewHolder();
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (MySelfViewHolder) convertView.getTag();
        }

        MySelfViewBean bean = beans.get(position);
        // A null entry leaves the cell showing whatever it last displayed.
        if (null != bean) {
            holder.iconImg.setImageResource(bean.getFunctionPics());
            holder.nameTv.setText(bean.getFunctionName());
        }
        return convertView;
    }

    /**
     * Holds the two views of one cell so that binding needs no lookups.
     */
    class MySelfViewHolder {
        private ImageView iconImg;
        private TextView nameTv;
    }
}
