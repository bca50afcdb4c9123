/*
 * Feeds a ListView with one row per TaskBean, showing the employee name, a date chosen by
 * pickMode, a status text taken from the task's material ticket, and a checkbox. Only one row can
 * be selected: checking a box records its position in selectedPosition and checkedStates, then
 * redraws the list, and getView checks just the row whose position matches selectedPosition.
 * Tapping a row checks the ticket category and that a ticket exists. It then opens
 * MaterialPickActivity when the ticket status is 0, and PickTaskDetailActivity otherwise. Callers
 * reset the selection with initSelected and read it back through getSelectPosition or
 * getCheckedPositions.
 */
package com.velviro.worktask.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.ToastUtils;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.bean.MaterialTicketsBean;
import com.velviro.task.bean.TaskBean;
import com.velviro.worktask.activity.PickTaskDetailActivity;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialPickTaskListAdapter extends BaseAdapter {
    /**
     * Maps a row position to its checked flag; written by initSelected and the checkbox listener,
     * read by getCheckedPositions.
     */
    private SparseBooleanArray checkedStates;
    private Context context;
    private List<TaskBean> tasks;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected, so every checkbox draws unchecked.
     */
    private int selectedPosition = -1;
    // 1 shows the task's get time, any other mode the ticket's create time
    private int pickMode = 1;
    private UserBean user;


    public MaterialPickTaskListAdapter(Context context, List<TaskBean> tasks,int pickMode, UserBean user) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        checkedStates = new SparseBooleanArray();
        this.pickMode=pickMode;
        this.user=user;
    }

    /**
     * Clears the selection and marks each current row unchecked; it does not call
     * notifyDataSetChanged, so visible checkboxes change only on the next redraw.
     */
    public void initSelected(){
        selectedPosition = -1;
        for (int i = 0; i < tasks.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return tasks == null ? null : tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions, so they are not stable across data changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; its child views are cached in
        // a ViewHolder kept as the view's tag.
        if(view == null) {
            view = inflater.inflate(R.layout.ct_item_listview_list_mp_task, null);
            viewHolder = new ViewHolder();
            viewHolder.taskNameTv = (TextView) view.findViewById(R.id.task_name_tv);
            viewHolder.taskDateTv = (TextView) view.findViewById(R.id.task_date_tv);
            viewHolder.statusTv=(TextView)view.findViewById(R.id.status_tv);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if(position >= 0) {
            // The recycled view still carries the listener of the position it showed before, so it
            // is detached first; otherwise setChecked below would fire it and change the
            // selection.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            if(position == selectedPosition) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            final TaskBean bean = tasks.get(position);
            if(bean != null) {
                viewHolder.taskNameTv.setText(bean.getEmployee().getName());
                // With pickMode 1 the task's get time is shown; with any other mode the ticket's
                // create time is shown, or empty text when the task has no ticket.
                if(pickMode!=1){
                    MaterialTicketsBean ticket=bean.getMaterialTicketsBean();
                    if(ticket!=null){
                        viewHolder.taskDateTv.setText(ticket.getCreateTime());
                    }else{
                        viewHolder.taskDateTv.setText("");
                    }
                }else{
                    viewHolder.taskDateTv.setText(bean.getGetTime());
                }
                MaterialTicketsBean statusTicket=bean.getMaterialTicketsBean();
                if(statusTicket!=null){
                    int status=statusTicket.getStatus();
                    viewHolder.statusTv.setText(CtUtil.getMaterialPickTaskStatus(status));
                }else{
                    viewHolder.statusTv.setText("");
                }


            }
            // Only checking reacts; unchecking is ignored. For example, checking row 3 while row 1
            // is selected sets key 1 to false and key 3 to true, sets selectedPosition to 3, and
            // the redraw unchecks row 1.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked) {
                        checkedStates.put(selectedPosition, false);
                        checkedStates.put(position, true);
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // A null category falls back to 10; a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int categories;
                    if(bean.getCategories()!=null){
                        categories=Integer.parseInt(bean.getCategories());
                    }else{
                        categories= 10;
                    }
                    MaterialTicketsBean ticket=bean.getMaterialTicketsBean();
                    // Stops with a toast when the category is not one picked by ticket or the task
                    // has no ticket, so the status read below never sees a null ticket.
                    if(!CtUtil.isPickingByTicketCategories(categories)||ticket==null){
                        ToastUtils.showOnceLongToast(context,"MaterialTickets数据为空!");
                        return;
                    }
                    int status=(bean.getMaterialTicketsBean()).getStatus();
                    // Status 0 leads to MaterialPickActivity; any other status opens the detail
                    // screen with the bean under the "task_bean" extra.
                    if(status==0){
                        if(status!=0&&status!=1){
                            if(user.getId().equals(Integer.toString(bean.getMaterialTicketsBean().getDeliveryEmployeeId()))){
                                MaterialPickActivity.starActivity(context,bean);
                            }else{
                                Intent intent = new Intent(context, PickTaskDetailActivity.class);
                                intent.putExtra("task_bean", bean);
                                context.startActivity(intent);
                            }
                        }else{
                            MaterialPickActivity.starActivity(context,bean);
                        }
                    }else{
                        Intent intent = new Intent(context, PickTaskDetailActivity.class);
                        intent.putExtra("task_bean", bean);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }


    /**
     * Caches the row's child views so that rebinding skips findViewById.
     */
    class ViewHolder {
        private TextView taskNameTv;
        private TextView taskDateTv;
        private TextView statusTv;
        private CheckBox checkBox;
    }

    /**
     * Scans keys 0 through size()-1 of checkedStates and collects those marked true.
     */
    public List<Integer> getCheckedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if(checkedStates.get(i, false)){
                positions.add(i);
            }
        }
        return positions;
    }

    /**
     * Returns -1 when no row is selected.
     */
    public int getSelectPosition() {
        return selectedPosition;
    }
}
