package com.velviro.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.fenbevel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.task.bean.TaskBean;
import com.velviro.task.bean.TicketCategories;
import com.velviro.task.bean.TicketReportCategories;
import com.velviro.task.bean.TicketReportStatus;
import com.velviro.task.bean.TicketStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 工具类: the bound user and compound, dialogs, and the ticket status and category rules.
 */
public class CtUtil {

    /** Page size of the paged lists. */
    private static final int PAGE_SIZE = 10;
    /** Two clicks closer than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * Wheel index of ct_task_categories_array -> ticket category (same order as the array). Index 0
     * of both wheels is 全部: no value, so the list is not filtered by it and the filter counts as
     * incomplete (ALLTaskListActivity).
     */
    private static final TicketCategories[] CATEGORIES_BY_SELECTED = { null,
            TicketCategories.REPAIR, TicketCategories.COMPLAINT, TicketCategories.EMPLOYEECOMLAINT,
            TicketCategories.PHENOMENON, TicketCategories.DISPATCHCENTER, TicketCategories.TRANSPORTATION,
            TicketCategories.PICKING };
    /**
     * Wheel index of ct_task_status_array (全部, 待分配, 执行中, 待验收, 已完成) -> the ticketStatus,
     * reportCategories and report status sent for it (the three arrays share the index).
     */
    private static final TicketStatus[] STATUS_BY_SELECTED = { null,
            TicketStatus.DISPATCH, TicketStatus.EXECUTION, TicketStatus.CHECKING, TicketStatus.FINISH };
    private static final TicketReportCategories[] REPORT_CATEGORIES_BY_SELECTED = { null,
            TicketReportCategories.DISPATCH, TicketReportCategories.EXECUTION, TicketReportCategories.CHECKING,
            TicketReportCategories.CHECKING };
    private static final TicketReportStatus[] REPORT_STATUS_BY_SELECTED = { null,
            TicketReportStatus.UNTREATED, TicketReportStatus.TREATMENT, TicketReportStatus.UNTREATED,
            TicketReportStatus.PROCESSED };

    // ------------------- 绑定的用户和小区 -------------------

    /** The user at pref jkey_current_bindusers of GlobalVariables.global_userlist, or null. */
    public static UserBean getBindUserBean(Context context) {
        List<UserBean> users = GlobalVariables.global_userlist;
        int index = PreferencesUtils.getInt(context, "jkey_current_bindusers", 0);
        if (users == null || index < 0 || index >= users.size()) {
            return null;
        }
        return users.get(index);
    }

    /** The user's compound at pref jkey_current_bindcompounds, or null. */
    public static CompoundsBean getBindCompoundsBean(Context context, UserBean user) {
        if (user == null || user.getCompoundsList() == null) {
            return null;
        }
        List<CompoundsBean> compounds = user.getCompoundsList();
        int index = PreferencesUtils.getInt(context, "jkey_current_bindcompounds", 0);
        if (index < 0 || index >= compounds.size()) {
            return null;
        }
        return compounds.get(index);
    }

    /** True when the bound user has a bound compound. */
    public static boolean checkBindCompounds(Context context) {
        return getBindCompoundsBean(context, getBindUserBean(context)) != null;
    }

    /** True when the bound user holds the authority code (e.g. "GJ10402"). */
    public static boolean checkAuthority(Context context, String code) {
        UserBean user = getBindUserBean(context);
        return user != null && user.getAuthorities() != null && user.getAuthorities().contains(code);
    }

    // ------------------- 界面 -------------------

    /** True when the previous click was less than 500 ms ago (same instant counts as a new click). */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        if (delta > 0 && delta < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * A dialog with up to two buttons: btn1 is the positive button, btn2 the negative one; a null
     * text leaves that button out. A message with a ClickableSpan gets clickable links.
     */
    public static void showYesNoDialog(Context context, String title, CharSequence message, String btn1Text,
            String btn2Text, DialogInterface.OnClickListener btn1, DialogInterface.OnClickListener btn2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (btn1Text != null) {
            builder.setPositiveButton(btn1Text, btn1);
        }
        if (btn2Text != null) {
            builder.setNegativeButton(btn2Text, btn2);
        }
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        if (message instanceof Spanned) {
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Shows an Alert-style AlertView and returns it. withExtView adds extView below the message;
     * moveUpWithKeyboard is accepted for the callers' signature and not used.
     */
    public static AlertView showAlertView(String title, String msg, String cancel, String[] destructive,
            String[] others, Context context, boolean cancelable, OnItemClickListener itemClickListener,
            boolean moveUpWithKeyboard, OnDismissListener dismissListener, boolean withExtView, ViewGroup extView) {
        AlertView alertView = new AlertView(title, msg, cancel, destructive, others, context,
                AlertView.Style.Alert, itemClickListener);
        alertView.setCancelable(cancelable);
        alertView.setOnDismissListener(dismissListener);
        if (withExtView && extView != null) {
            alertView.addExtView(extView);
        }
        alertView.show();
        return alertView;
    }

    /** Asks the launcher for a desktop shortcut to this activity (legacy INSTALL_SHORTCUT broadcast). */
    public static void CreateDeskShortCut(Context context, String name, int iconRes) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(context, context.getClass());

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconRes));
        context.sendBroadcast(shortcut);
    }

    public static RecyclerView.ItemDecoration getDefaultItemDecoration(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /** Image options with drawableRes as the loading, empty and failure picture. */
    public static DisplayImageOptions setOptions(int drawableRes, boolean cache) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .build();
    }

    public static void registerEventBus(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** No scanner in this app yet. */
    public static void openQRCodeActivity(Context context) {
        ToastUtils.showShortToast(context, "功能即将开放");
    }

    /** Pages of a list of totalCount rows, 10 a page. type is always 0. */
    public static int getTotalpages(int totalCount, int type) {
        return (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    // ------------------- 领料单状态 (MaterialTicketsBean.status) -------------------

    public static String getMaterialPickTaskStatus(int status) {
        switch (status) {
            case 0:
                return "待领料";
            case 1:
                return "待审批";
            case 2:
                return "待发放";
            case 3:
                return "已领料";
            default:
                return "";
        }
    }

    /** 待审批 */
    public static boolean isSpByPicking(int materialStatus) {
        return materialStatus == 1;
    }

    /** 待发放 */
    public static boolean isSendByPicking(int materialStatus) {
        return materialStatus == 2;
    }

    /** The message of the opinion dialog for a material ticket in this status. */
    public static String getHintText(int materialStatus) {
        if (isSpByPicking(materialStatus)) {
            return "请输入审批意见";
        } else if (isSendByPicking(materialStatus)) {
            return "请输入发放意见";
        }
        return "请输入意见";
    }

    // ------------------- 工单类别和状态 -------------------

    public static String getTicketCategoriesNameByTicketCategories(Context context, int categories) {
        int resId;
        if (categories == TicketCategories.REPAIR.getValue()) {
            resId = R.string.ct_task_repair;
        } else if (categories == TicketCategories.COMPLAINT.getValue()) {
            resId = R.string.ct_task_complaints;
        } else if (categories == TicketCategories.EMPLOYEECOMLAINT.getValue()) {
            resId = R.string.ct_task_internalcomplaints;
        } else if (categories == TicketCategories.PHENOMENON.getValue()) {
            resId = R.string.ct_task_casuallyphoto;
        } else if (categories == TicketCategories.DISPATCHCENTER.getValue()) {
            resId = R.string.ct_dispatchCenter;
        } else if (categories == TicketCategories.TRANSPORTATION.getValue()) {
            resId = R.string.ct_transportation;
        } else if (categories == TicketCategories.PICKING.getValue()) {
            resId = R.string.ct_pickingTask;
        } else {
            return "";
        }
        return context.getString(resId);
    }

    public static String getTicketStatusNameByTicketStatus(int status) {
        if (status == TicketStatus.DISPATCH.getValue()) {
            return "待分配";
        } else if (status == TicketStatus.EXECUTION.getValue()) {
            return "执行中";
        } else if (status == TicketStatus.CHECKING.getValue()) {
            return "待验收";
        } else if (status == TicketStatus.FINISH.getValue()) {
            return "已完成";
        }
        return "";
    }

    /** The report status label of a TaskFragment row (TicketReportStatus value). */
    public static String getTickerReportsNameByStatus(String functionStatus) {
        if (TicketReportStatus.UNTREATED.getValue().equals(functionStatus)) {
            return "未处理";
        } else if (TicketReportStatus.TREATMENT.getValue().equals(functionStatus)) {
            return "处理中";
        } else if (TicketReportStatus.PROCESSED.getValue().equals(functionStatus)) {
            return "已处理";
        }
        return "";
    }

    public static boolean isPickingByTicketCategories(int categories) {
        return categories == TicketCategories.PICKING.getValue();
    }

    public static boolean isPhenomenonByTicketCategories(int categories) {
        return categories == TicketCategories.PHENOMENON.getValue();
    }

    /** True when the ticket is being executed (status EXECUTION). */
    public static boolean reportIsExecutionAndTreatment(TaskBean task) {
        return Integer.parseInt(task.getStatus()) == TicketStatus.EXECUTION.getValue();
    }

    /**
     * The TaskDetailActivity "flag" of a pending (UNTREATED) ticket, as TaskFragment sets it on its
     * rows: DISPATCH 0 (未分配), EXECUTION 2 (未执行), CHECKING and FINISH 1 (未验收/未监督/未回访),
     * anything else -1.
     */
    public static int getIsCanShowViewFlag(TaskBean task) {
        int status = Integer.parseInt(task.getStatus());
        if (status == TicketStatus.DISPATCH.getValue()) {
            return 0;
        } else if (status == TicketStatus.EXECUTION.getValue()) {
            return 2;
        } else if (status == TicketStatus.CHECKING.getValue() || status == TicketStatus.FINISH.getValue()) {
            return 1;
        }
        return -1;
    }

    // ------------------- 全部查询的筛选 (ALLTaskListActivity) -------------------

    /** {ticketCategories value: label} of the chosen row of ct_task_categories_array. */
    public static Map<String, String> getTicketCategoriesBySelected(Context context, int selected) {
        String[] labels = context.getResources().getStringArray(R.array.ct_task_categories_array);
        Map<String, String> map = new HashMap<String, String>();
        map.put(selected == 0 ? "" : String.valueOf(CATEGORIES_BY_SELECTED[selected].getValue()), labels[selected]);
        return map;
    }

    /** The ticketStatus value of the chosen row of ct_task_status_array. */
    public static String getTicketStatusValueBySelected(Context context, int selected) {
        return selected == 0 ? "" : String.valueOf(STATUS_BY_SELECTED[selected].getValue());
    }

    /** {{reportCategories: report status}: label} of the chosen row of ct_task_status_array. */
    public static Map<Map<String, String>, String> getTicketReportCategoriesAndStatusValueBySelected(
            Context context, int selected) {
        String[] labels = context.getResources().getStringArray(R.array.ct_task_status_array);
        Map<String, String> report = new HashMap<String, String>();
        report.put(selected == 0 ? "" : REPORT_CATEGORIES_BY_SELECTED[selected].getValue(),
                selected == 0 ? "" : REPORT_STATUS_BY_SELECTED[selected].getValue());
        Map<Map<String, String>, String> map = new HashMap<Map<String, String>, String>();
        map.put(report, labels[selected]);
        return map;
    }
}
