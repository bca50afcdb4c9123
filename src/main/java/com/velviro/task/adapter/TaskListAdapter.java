/*
 * Binds tasks into list rows that show code, time, category name, status and report status, and
 * keeps a check state for each position. Rows in dispatch status swap the arrow for a check image,
 * and tapping that image flips the position's entry in selected. getCheckedPositions later reads
 * those entries back as a list of checked positions. A tap on the row goes to the material pick or
 * pick detail screen for picking tasks in a qualifying report and material state. Executing
 * phenomenon tasks go to the registered callback, and every other task opens the task detail
 * screen with the view bean's isCanShowView value.
 */
package com.velviro.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.base.ui.bean.TaskViewBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.activity.TaskDetailActivity;
import com.velviro.task.activity.TaskListActivity;
import com.velviro.task.bean.MaterialTicketsBean;
import com.velviro.task.bean.TaskBean;
import com.velviro.task.bean.TicketCategories;
import com.velviro.task.bean.TicketStatus;
import com.velviro.worktask.activity.PickTaskDetailActivity;
import com.fenbevel.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private Context context;
    private List<TaskBean> tasks;
    private LayoutInflater inflater;
    /**
     * Supplies the report status text shown on every row and the isCanShowView value passed on
     * when a row is tapped.
     */
    private TaskViewBean viewBean;
    /**
     * Check state keyed by list position; a missing key reads as unchecked. Nothing here shifts
     * the keys when the list changes, so entries follow positions, not tasks.
     */
    private SparseBooleanArray selected;
    /**
     * Read only when comparing the user's id with the material ticket's delivery employee id.
     */
    private UserBean user;

    private onEventCallBack callBack = null;

    public TaskListAdapter(Context context, List<TaskBean> tasks,
                           TaskViewBean viewBean, UserBean userBean) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.viewBean = viewBean;
        selected = new SparseBooleanArray();
        this.user =userBean;
    }

    /**
     * Writes false for every position from 0 to size minus 1, giving the contiguous keys that
     * getCheckedPositions reads. The tasks list must not be null.
     */
    public void initSelected(){
        for (int i = 0; i < tasks.size() ; i++) {
            selected.put(i,false);
        }
    }

    public void setOnEventCallBack(onEventCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return (null == tasks ? 0 : tasks.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == tasks ? null : tasks.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TaskListViewHolder holder = null;

        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.ct_item_listview_list_task, null);

            holder = new TaskListViewHolder();

            holder.taskNumTv = (TextView) convertView
                    .findViewById(R.id.task_num_tv);
            holder.taskDateTv = (TextView) convertView
                    .findViewById(R.id.task_date_tv);
            holder.categoriesTv = (TextView) convertView
                    .findViewById(R.id.categories_tv);
            holder.rightIconImg = (ImageView) convertView
                    .findViewById(R.id.right_icon_img);
            holder.selectTaskItemImg = (ImageView) convertView
                    .findViewById(R.id.select_task_item_img);
            holder.statusTv = (TextView) convertView
                    .findViewById(R.id.status_tv);
            holder.reportStatusTv = (TextView) convertView
                    .findViewById(R.id.tvReportStatus);

            convertView.setTag(holder);
        } else {
            holder = (TaskListViewHolder) convertView.getTag();
        }

        if (position >= 0) {
            final TaskBean task = tasks.get(position);

            if (null != task) {

                holder.taskNumTv.setText(task.getCode());
                holder.taskDateTv.setText(task.getGetTime());

                int categories = Integer.parseInt(task.getCategories());
                // The category label comes from CtUtil, not from a fixed set of string resources
                // as in AllTaskListAdapter.
                String ticketCategoriesName = CtUtil
                        .getTicketCategoriesNameByTicketCategories(
                                context, categories);
                holder.categoriesTv.setText(ticketCategoriesName);

                int status = Integer.parseInt(task.getStatus());

                // Picking tasks name their status through CtUtil's material pick status mapping.
                // Every other category uses the ticket status mapping.
                if (categories== TicketCategories.PICKING.getValue()){
                    holder.statusTv.setText(CtUtil.getMaterialPickTaskStatus(status));
                }else {
                    holder.statusTv.setText(CtUtil
                            .getTicketStatusNameByTicketStatus(status));
                }
                // The report status comes from the view bean, not the task, so every row shows the
                // same text.
                holder.reportStatusTv.setText(CtUtil.getTickerReportsNameByStatus(viewBean.getFunctionStatus()));

                // Only rows in dispatch status can be checked, and they show the check image in
                // place of the arrow. Both visibilities are set in each branch because rows are
                // recycled.
                if (TicketStatus.DISPATCH.getValue()==status){
                    holder.rightIconImg.setVisibility(View.GONE);
                    holder.selectTaskItemImg.setVisibility(View.VISIBLE);
                    final ImageView selectImg=holder.selectTaskItemImg;
                    // The listener captures this bind's position and its own image view. A tap
                    // flips that position's entry and swaps the image at once, without rebinding
                    // the list.
                    selectImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selected.get(position)){
                                selectImg.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
                                selected.put(position,false);
                            }else {
                                selectImg.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
                                selected.put(position,true);
                            }
                        }
                    });
                    // The image is set again from selected on every bind, because a recycled row
                    // may still show the check of the position it held before.
                    if (selected.get(position)){
                        holder.selectTaskItemImg.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
                    }else {
                        holder.selectTaskItemImg.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
                    }
                } else {
                    holder.rightIconImg.setVisibility(View.VISIBLE);
                    holder.selectTaskItemImg.setVisibility(View.GONE);
                }

            }
            // Replaced on each bind so that a recycled row acts on its current task.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int categories = Integer.parseInt(task.getCategories());
                    MaterialTicketsBean materialTicketsBean = task.getMaterialTicketsBean();

                    // The picking route needs all three: CtUtil's execution-and-treatment report
                    // check on the task, a picking category and a material ticket. When these hold
                    // but the material status passes neither isSpByPicking nor isSendByPicking,
                    // the else-if below is skipped and the tap falls through to the task detail
                    // screen.
                    if (CtUtil.reportIsExecutionAndTreatment(
                            task) && CtUtil.isPickingByTicketCategories(categories)&&materialTicketsBean!=null){
                        int materialStatus = materialTicketsBean.getStatus();
                        if (CtUtil.isSpByPicking(materialTicketsBean.getStatus())
                                || CtUtil.isSendByPicking(materialTicketsBean.getStatus())) {
                            // Material status 0 opens the pick screen. Other qualifying statuses
                            // open the pick detail screen, with the task under "task_bean".
                            if (materialStatus==0){
                                if (materialStatus==0||materialStatus==1){
                                    MaterialPickActivity.starActivity(context,task);
                                }else {
                                    if (user.getId().equals(Integer.toString(task
                                            .getMaterialTicketsBean().getDeliveryEmployeeId()))){
                                        MaterialPickActivity.starActivity(context,task);
                                    }else {
                                        Intent intent = new Intent(context, PickTaskDetailActivity.class);
                                        intent.putExtra("task_bean",task);
                                        context.startActivity(intent);
                                    }
                                }
                            }else {
                                Intent intent = new Intent(context, PickTaskDetailActivity.class);
                                intent.putExtra("task_bean",task);
                                context.startActivity(intent);
                            }
                            // Returns so that the task detail screen does not open as well.
                            return;
                        }
                    } else if (Integer.parseInt(task.getStatus()) == TicketStatus.EXECUTION.getValue() && CtUtil
                            .isPhenomenonByTicketCategories(categories)) {
                        // An executing task of a phenomenon category goes to the callback with the
                        // office preview code, so setOnEventCallBack must be called first. The
                        // return stops the detail screen from opening too.
                        callBack.onCallBack(TaskListActivity.GO_TO_OFFICE_PREVIEW_CODE, task.getManualId(), task,
                                viewBean.getIsCanShowView());
                        return;
                    }

                    // This default route is also reached by picking tasks whose material state
                    // fails the checks above. The detail screen gets the task under "task_obj" and
                    // isCanShowView under "flag", the same key AllTaskListAdapter fills with its
                    // flag.
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("task_obj", task);
                    intent.putExtra("flag", viewBean.getIsCanShowView());
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    /**
     * Walks keys 0 to size minus 1 and keeps those set to true. Example: after initSelected on
     * three tasks and a tap on row 1's check image, keys 0, 1 and 2 hold false, true and false,
     * and the result is [1].
     */
    public List<Integer> getCheckedPositions(){
        List<Integer> list=new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i,false)){
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Caches the row's child views in its tag, so findViewById runs only when a row is inflated.
     */
    class TaskListViewHolder {
        // 维修编号
        private TextView taskNumTv;
        // 反馈时间
        private TextView taskDateTv;
        // 工单分类
        private TextView categoriesTv;
        // 状态
        private TextView statusTv;
        private TextView reportStatusTv;

        // 箭头
        private ImageView rightIconImg;
        private ImageView selectTaskItemImg;

    }

    /**
     * Both adapters pass "0" as opt and the task's manual id as manualId. The last argument is the
     * flag or the view bean's isCanShowView value.
     */
    public interface onEventCallBack {
        void onCallBack(String opt, String manualId, TaskBean task, int isCanShowView);
    }

}
