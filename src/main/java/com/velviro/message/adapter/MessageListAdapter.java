/*
 * Feeds a ListView from a MessagerBean list held by reference. Rows are inflated from
 * ct_item_message, and their two TextViews are cached in a holder set as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.velviro.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviro.message.bean.MessagerBean;
import com.fenbevel.R;

import java.util.List;

/**
 * Message list. Each row shows the message title and its create date.
 */
public class MessageListAdapter extends BaseAdapter {

    private List<MessagerBean> messages;
    private LayoutInflater inflater;

    public MessageListAdapter(Context context, List<MessagerBean> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list behaves as empty, so the list view never asks getView for a row.
        return (null == messages ? 0 : messages.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == messages ? null : messages.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        // A null convertView means there is no row to recycle. The row is inflated with parent for
        // layout params but not attached, and the holder is stored as its tag for later reuse.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_message, parent, false);
            holder = new MessageViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessagerBean bean = messages.get(position);
        if (null != bean) {
            holder.titleTv.setText(bean.getTitle());
            holder.dateTv.setText(bean.getCreateDate());
        }
        return convertView;
    }

    class MessageViewHolder {
        // 标题
        private TextView titleTv;
        // 发布时间
        private TextView dateTv;
    }
}
