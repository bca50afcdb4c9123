/*
 * Backs a ListView of patrol checklist items, one row per PatrolBean, each with a two-way radio
 * choice. The constructor seeds a position-keyed map of choices. getView binds each recycled row
 * to its position's stored choice and installs a listener that writes the user's later choices
 * back into that map. Callers read the map through getSelectedMaps to build a report. Rows are
 * reused, so the map, not the views, is the only record of what was chosen.
 */
package com.velviro.patrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velviro.patrol.bean.PatrolBean;
import com.fenbevel.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡查项目列表. Each row shows the project name and a 合格 / 不合格 choice. The choices are kept
 * in selectedMaps by list position: -1 not chosen yet, 0 不合格, 1 合格.
 */
public class PatrolDetaillistAdapter extends BaseAdapter {

    public static final int UNCHOSEN = -1;
    public static final int UNQUALIFIED = 0;
    private static final int QUALIFIED = 1;

    private List<PatrolBean> typeDetailList;
    private LayoutInflater inflater;
    /**
     * Keyed by list position, not by item id; getSelectedMaps returns this same object, so callers
     * see live updates.
     */
    private Map<Integer, Integer> selectedMaps = new HashMap<>();

    public PatrolDetaillistAdapter(Context context, List<PatrolBean> typeDetailList) {
        this.inflater = LayoutInflater.from(context);
        // The list must be assigned before the loop below, because getCount reads it; a null list
        // gives a count of 0 and an empty map.
        this.typeDetailList = typeDetailList;
        // Every row starts unchosen, so a submit is refused until each row has a choice.
        for (int i = 0; i < getCount(); i++) {
            selectedMaps.put(i, UNCHOSEN);
        }
    }

    public List<PatrolBean> getTypeDetailList() {
        return typeDetailList;
    }

    public Map<Integer, Integer> getSelectedMaps() {
        return selectedMaps;
    }

    @Override
    public int getCount() {
        return (null == typeDetailList ? 0 : typeDetailList.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == typeDetailList ? null : typeDetailList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatrolViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ct_item_patrol_detail, parent, false);
            holder = new PatrolViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radio_group);
            convertView.setTag(holder);
        } else {
            holder = (PatrolViewHolder) convertView.getTag();
        }

        PatrolBean bean = typeDetailList.get(position);
        if (null != bean) {
            holder.nameTv.setText(bean.getName());
        }

        // The listener is removed while the reused row is set to this position's choice, so
        // restoring the state does not write into another position.
        holder.radioGroup.setOnCheckedChangeListener(null);
        // A position missing from the map, for example an item added to the list after
        // construction, yields null here and the row is cleared as unchosen.
        Integer choice = selectedMaps.get(position);
        if (null != choice && choice == QUALIFIED) {
            holder.radioGroup.check(R.id.qualified_rb);
        } else if (null != choice && choice == UNQUALIFIED) {
            holder.radioGroup.check(R.id.unqualified_rb);
        } else {
            holder.radioGroup.clearCheck();
        }
        // The listener captures this call's final position; an uncheck of both buttons writes
        // nothing, so the stored value does not return to UNCHOSEN.
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.qualified_rb) {
                    selectedMaps.put(position, QUALIFIED);
                } else if (checkedId == R.id.unqualified_rb) {
                    selectedMaps.put(position, UNQUALIFIED);
                }
            }
        });
        return convertView;
    }

    class PatrolViewHolder {
        // 巡查项目名称
        private TextView nameTv;
        // 合格 / 不合格
        private RadioGroup radioGroup;
    }
}
