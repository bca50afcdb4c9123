/*
 * Binds each task into a list row showing its code, time and category label, and routes a tap on
 * the row to a screen chosen by the task's category, status and material ticket. getView reuses a
 * recycled row through its holder, then sets the text and a fresh click listener for the row's
 * current position. Picking tasks go to the material pick or pick detail screen. Executing
 * phenomenon-type tasks are handed to the registered callback. Every other task opens the task
 * detail screen with the adapter's flag. The tasks list is held by reference and is read here,
 * never changed.
 */
package com.velviro.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.activity.TaskDetailActivity;
import com.velviro.task.activity.TaskListActivity;
import com.velviro.task.bean.TaskBean;
import com.velviro.task.bean.TicketCategories;
import com.velviro.task.bean.TicketStatus;
import com.velviro.worktask.activity.PickTaskDetailActivity;
import com.fenbevel.R;

import java.util.List;

/**
 * @Description 全部任务列表
 */

public class AllTaskListAdapter extends BaseAdapter {

    private Context context;
    private List<TaskBean> tasks;
    private LayoutInflater inflater;
    /**
     * Forwarded unchanged as the "flag" extra to the detail screen and as the last callback
     * argument; the adapter reads it nowhere else.
     */
    private int flag;
    private UserBean user;
    /**
     * Uses TaskListAdapter's callback type. It stays null until setOnEventCallBack is called, and
     * only the executing phenomenon branch of a row tap uses it.
     */
    private TaskListAdapter.onEventCallBack callBack = null;

    public AllTaskListAdapter(Context context, List<TaskBean> tasks, int flag
            , UserBean userBean) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.flag = flag;
        this.user =userBean;
    }

    public void setOnEventCallBack(TaskListAdapter.onEventCallBack
                                           callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is bound.
        return (null == tasks ? 0 : tasks.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == tasks ? null : tasks.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows a row's place in the list, not its task.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AllTaskListViewHolder holder = null;

        // Child views are looked up and cached only for a newly inflated row; a recycled row
        // brings its holder in its tag.
        if (null == convertView) {
            convertView = inflater.inflate(
                    R.layout.ct_item_listview_list_task_all, null);

            holder = new AllTaskListViewHolder();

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

            convertView.setTag(holder);
        } else {
            holder = (AllTaskListViewHolder) convertView.getTag();
        }

        if (position >= 0) {
            final TaskBean task = tasks.get(position);

            // Category and status arrive as strings and are parsed on every bind. A value that is
            // not a decimal integer throws NumberFormatException.
            final int categories = Integer.parseInt(task.getCategories());
            final int status = Integer.parseInt(task.getStatus());

            if (null != task) {
                holder.taskNumTv.setText(task.getCode());
                holder.taskDateTv.setText(task.getGetTime());
                // An unlisted category clears the label, so a reused row does not keep the label it
                // showed before.
                if (TicketCategories.REPAIR.getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_task_repair);
                } else if (TicketCategories.COMPLAINT
                        .getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_task_complaints);
                } else if (TicketCategories.EMPLOYEECOMLAINT
                        .getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_task_internalcomplaints);
                } else if (TicketCategories.PHENOMENON
                        .getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_task_casuallyphoto);
                } else if (TicketCategories.DISPATCHCENTER
                        .getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_dispatchCenter);
                }else if (TicketCategories.TRANSPORTATION
                        .getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_transportation);
                }else if (TicketCategories.PICKING
                        .getValue() == categories) {
                    holder.categoriesTv
                            .setText(R.string.ct_pickingTask);
                } else {
                    holder.categoriesTv.setText("");
                }

            }

            // A new listener is set on each bind so that a recycled row opens its current task,
            // not the task it showed before. The listener captures the final task and its parsed
            // category.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking tasks are routed by their material ticket. When the task has no
                    // material ticket, the tap does nothing.
                    if (categories==TicketCategories.PICKING
                            .getValue()){
                        if (task.getMaterialTicketsBean()==null){
                            return;
                        }
                        int materialStatus = task.getMaterialTicketsBean().getStatus();
                        Log.d(Integer.toString(materialStatus), "onClick: =====");
                        // A material status of 0 opens the pick screen for the task. Any other
                        // status opens the pick detail screen, with the task under "task_bean".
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
                    }else if (Integer.parseInt(task.getStatus()) == TicketStatus.EXECUTION.getValue() && CtUtil
                            .isPhenomenonByTicketCategories(categories)) {
                        callBack.onCallBack(TaskListActivity.GO_TO_OFFICE_PREVIEW_CODE, task.getManualId(), task,flag);
                    } else {
                        // Every other tap opens the task detail screen, with the task under
                        // "task_obj" and the adapter's flag under "flag".
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("task_obj", task);
                        intent.putExtra("flag", flag);
                        context.startActivity(intent);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Holds the looked-up child views in the row's tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    class AllTaskListViewHolder {
        private TextView taskNumTv;
        private TextView taskDateTv;
        private TextView categoriesTv;
        private ImageView rightIconImg;
        private ImageView selectTaskItemImg;
    }
}
