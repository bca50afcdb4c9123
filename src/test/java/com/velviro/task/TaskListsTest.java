/*
 * Covers TaskListActivity, opened for one row bean, and ALLTaskListActivity, which lists and
 * searches all tickets. The helpers open a screen and wait for rows, lay out the pull-to-refresh
 * wrapper so rows have views, pull up for the next page, tap after a pause, and set wheel and date
 * dialogs. The tests check dispatch ticking, rebinding of a row, pulls that must end after a
 * failure, paging by count, and routing of a tapped ticket by category and material status. They
 * also check the search filters and date rules, and CtUtil's mappings between wheel indexes,
 * values and labels.
 */
package com.velviro.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevel.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviro.AppTest;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.android.widget.wheell.WheelView;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.TaskViewBean;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.docapprove.activity.CasuakkyPhotoOfficePreviewActivity;
import com.velviro.task.activity.ALLTaskListActivity;
import com.velviro.task.activity.DistributionActivity;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.activity.TaskDetailActivity;
import com.velviro.task.activity.TaskListActivity;
import com.velviro.task.bean.TaskBean;
import com.velviro.worktask.activity.PickTaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class TaskListsTest extends AppTest {

    /** TaskListActivity of a row built as TaskFragment builds it. */
    private static Activity openRow(String name, int num, int flag, String category, String status) {
        // num is stored as a string, while the flag, category and status are what the tests vary
        // to get a dispatch list or an executing list.
        TaskViewBean row = new TaskViewBean();
        row.setFunctionName(name);
        row.setNum(String.valueOf(num));
        row.setIsCanShowView(flag);
        row.setFunctionCategories(category);
        row.setFunctionStatus(status);
        Intent in = new Intent(BaseApplication.getInstance(), TaskListActivity.class).putExtra("taskView_obj", row);
        // openRow leaves login to its caller, whereas openSearch logs in itself.
        return loaded(Robolectric.buildActivity(TaskListActivity.class, in).setup().get());
    }

    private static Activity openSearch() {
        login();
        return loaded(Robolectric.setupActivity(ALLTaskListActivity.class));
    }

    private static Activity loaded(Activity activity) {
        // A screen counts as loaded once its adapter reports a row, so an empty first page never
        // meets this condition.
        waitUntil(() -> rows(activity).getCount() > 0);
        return activity;
    }

    /** The list, laid out so that every row exists. */
    private static ListView rows(Activity activity) {
        View wrapper = activity.findViewById(R.id.pull_to_refresh_listview);
        // Measuring and laying out the wrapper at exactly 480 by 6000 gives the list room for a
        // view per loaded row; each read calls rows again so the layout follows data changes.
        wrapper.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        wrapper.layout(0, 0, 480, 6000);
        return activity.findViewById(android.R.id.list);
    }

    private static void pullUp(Activity activity) {
        View wrapper = (View) rows(activity).getParent();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events sit at x 100 while y moves 1000, 800, 600 (1000 − 200·i), which is
            // an upward drag on the wrapper.
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 1000 - 200 * i, 0));
        }
        waitUntil(() -> true);
    }

    /** Taps after a pause: a tap within 500 ms of the last is ignored. */
    private static void tap(View view) {
        // Idling 600 ms clears the 500 ms window, so taps made one after another are not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        waitUntil(() -> true);
    }

    private static void right(Activity activity) {
        tap(activity.findViewById(R.id.title_nav_right));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = nextStarted(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The manual's preview (urlFull, uuid kept); its return opens the ticket's detail. */
    private static Intent previewThenDetail(Activity activity, String file) {
        // Peeking leaves the Intent in place, so started can still take it after the wait.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = started(activity, CasuakkyPhotoOfficePreviewActivity.class);
        // The expected urlFull is the preview address with the server's file URL, encoded by
        // Uri.encode, as its url parameter.
        assertEquals("https://api.idocv.com/view/url?url=" + Uri.encode(server.origin() + "/files/" + file),
                preview.getStringExtra("urlFull"));
        JsonArray uploads = server.store().getAsJsonArray("uploads");
        // The uuid saved in preferences must match the newest upload record.
        assertEquals(uploads.get(uploads.size() - 1).getAsJsonObject().get("uuid").getAsString(),
                PreferencesUtils.getString(activity, "jkey_idocview_file_uuid", ""));
        // Returning RESULT_OK for the preview Intent is what makes the screen go on to
        // TaskDetailActivity.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null);
        return started(activity, TaskDetailActivity.class);
    }

    private static void pick(Activity activity, int id, int index) {
        tap(activity.findViewById(id));
        // The dialog's content holds one panel whose first child is the WheelView and whose second
        // child is the confirming view, tapped after setCurrentItem.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((WheelView) panel.getChildAt(0)).setCurrentItem(index);
        tap(panel.getChildAt(1));
    }

    /** Sets a date; returns it as the screen writes it. */
    private static String date(Activity activity, int id, LocalDate day) {
        tap(activity.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the − 1; the returned text writes month and day
        // without zero padding.
        dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    @Test
    public void dispatchRowListsItsTicketsAndSendsTheTickedIds() {
        login();
        // With flag 0, category 1, status 0 and num 4, the list offers tick boxes and the title
        // bar's third text is the dispatch action.
        Activity activity = openRow("未分配的工单", 4, 0, "1", "0");
        assertEquals("[返回, 未分配的工单, 派单]", texts(activity.getWindow().getDecorView()).subList(0, 3).toString());
        List<String> row = texts(rows(activity).getChildAt(0));
        row.remove(1); // the time
        assertEquals("[GD000101, 报修, 待分配, 未处理]", row.toString());

        right(activity);
        // Pressing the right button with nothing ticked is refused with a toast that names the
        // row.
        assertEquals("您还未选择未分配的工单", lastToast());
        tap(rows(activity).getChildAt(0).findViewById(R.id.select_task_item_img));
        // Ticking the first and third rows sends 101,103, which skips the unticked second row.
        tap(rows(activity).getChildAt(2).findViewById(R.id.select_task_item_img));
        right(activity);
        assertEquals("101,103", started(activity, DistributionActivity.class).getStringExtra("selectIDS"));
    }

    @Test
    public void aRowThatLeavesDispatchShowsItsArrowAndAnOfflinePullEnds() {
        login();
        Activity activity = openRow("未分配的工单", 4, 0, "1", "0");
        PullToRefreshListView pull = activity.findViewById(R.id.pull_to_refresh_listview);
        JsonObject ticket = server.store().getAsJsonArray("tickets").get(1).getAsJsonObject(); // GD000102
        ticket.addProperty("status", "2"); // dispatched meanwhile; the pull rebinds its row's view
        // The store is edited in place, and finally restores it so later tests see the original
        // status even if the wait fails.
        try {
            drag(pull, 400);
            waitUntil(() -> texts(rows(activity).getChildAt(1)).contains("执行中"));
        } finally {
            ticket.addProperty("status", "1");
        }
        View row = rows(activity).getChildAt(1);
        // These checks read the same child index after the pull, so they show the row's view was
        // rebound for its new status.
        assertEquals(View.VISIBLE, row.findViewById(R.id.right_icon_img).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.select_task_item_img).getVisibility());

        offline(() -> drag(pull, 400));
        // A pull while offline must also end the refreshing state.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void rowPagesFollowItsCountAndStopAtTheLast() {
        login();
        boolean[] done = {false}; // 李四: 11 executing
        // The device id is stored before requestLoginWhenSessionDead so the new login uses it; the
        // one-element array lets the callback set done.
        PreferencesUtils.putString(BaseApplication.getInstance(), "jkey_phone_imei", "866123456789013");
        RequestManage.getInstance().requestLoginWhenSessionDead(BaseApplication.getInstance(), () -> done[0] = true);
        waitUntil(() -> done[0]);
        Activity activity = openRow("执行中的工单", 11, 1, "2", "1");
        // With num 11 and 10 rows a page, the first page shows 10 rows, one pull adds the 11th,
        // and a further pull gets the no-more toast.
        assertEquals(10, rows(activity).getCount());
        pullUp(activity);
        waitUntil(() -> rows(activity).getCount() == 11);
        pullUp(activity);
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void rowTicketsRouteByCategoryAndMaterialStatusAndOpenTheManual() {
        login();
        Activity activity = openRow("执行中的工单", 4, 1, "2", "1");
        tap(rows(activity).getChildAt(0)); // 113: picking, material 1
        started(activity, PickTaskDetailActivity.class);
        tap(rows(activity).getChildAt(2)); // 115: repair
        // Repair tickets from this row list carry flag 1, whereas search sends −1; −9 appears only
        // if the extra is missing.
        assertEquals(1, started(activity, TaskDetailActivity.class).getIntExtra("flag", -9));
        tap(rows(activity).getChildAt(1)); // 114: 随手拍 executing
        // This ticket opens its manual preview first, and the detail follows only after the
        // preview returns.
        Intent detail = previewThenDetail(activity, "fire-alarm.docx");
        assertEquals("114", detail.<TaskBean>getParcelableExtra("task_obj").getId());
        assertEquals(1, detail.getIntExtra("flag", -9));
    }

    @Test
    public void searchFiltersByDatesCategoryAndStatusPageByPage() {
        Activity activity = openSearch();
        pullUp(activity); // 全部: 33 tickets, 10 a page
        // At 10 a page, one pull takes the list from 10 to 20 rows.
        waitUntil(() -> rows(activity).getCount() == 20);

        right(activity); // the filter panel, then 开始查询
        right(activity);
        // A query with no filter chosen is refused.
        assertEquals("请设置完整的筛选条件", lastToast());
        pick(activity, R.id.id_tv_selected_categories, 4);
        pick(activity, R.id.id_tv_selected_status, 2);
        // No begin date is chosen, yet this query is accepted, unlike the empty one before it.
        String end = date(activity, R.id.id_tv_selected_time_end, LocalDate.now().minusDays(6));
        assertEquals("工单类别:随手拍", text(activity, R.id.id_tv_selected_categories));
        assertEquals("结束日期:" + end, text(activity, R.id.id_tv_selected_time_end));
        right(activity);
        // The filters leave the single ticket GD000114, so the following pull finds no second
        // page.
        waitUntil(() -> rows(activity).getCount() == 1);
        assertEquals("GD000114", texts(rows(activity).getChildAt(0)).get(0));
        pullUp(activity); // the count gives one page
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void aFailedOrOfflineSearchPullEnds() {
        Activity activity = openSearch();
        PullToRefreshListView pull = activity.findViewById(R.id.pull_to_refresh_listview);
        serverDown(() -> {
            drag(pull, 400);
            // The toast wait runs inside serverDown so the failure is seen before the server
            // returns; afterwards the pull must have stopped refreshing.
            waitUntil(() -> "服务器繁忙，请稍后再试".equals(lastToast()));
        });
        assertFalse(pull.isRefreshing());
        offline(() -> drag(pull, 400));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void searchDateChecksRejectFutureAndCrossedDates() {
        Activity activity = openSearch();
        right(activity);
        int begin = R.id.id_tv_selected_time_begin, end = R.id.id_tv_selected_time_end;
        // shown keeps the begin label from before any choice, so rejected dates can be checked to
        // leave it unchanged.
        String shown = text(activity, begin);
        LocalDate today = LocalDate.now();
        // A date after today is refused with a toast.
        date(activity, begin, today.plusDays(1));
        assertEquals("所选日期不能晚于今天", lastToast());
        String day = date(activity, end, today.minusDays(20));
        // A begin of 19 days ago is later than the end of 20 days ago, so it is refused and the
        // begin label keeps shown.
        date(activity, begin, today.minusDays(19));
        assertEquals("起始日期不能晚于结束日期", lastToast());
        assertEquals(shown, text(activity, begin));
        date(activity, end, today.minusYears(1));
        // The end label still shows the earlier day, so the year-old end date was not taken.
        assertEquals("结束日期:" + day, text(activity, end));
        date(activity, begin, today.minusDays(20)); // the same day is allowed
        assertEquals("起始日期:" + day, text(activity, begin));
    }

    @Test
    public void searchTicketsRouteByCategoryAndMaterialStatusAndOpenTheManual() {
        Activity activity = openSearch();
        tap(rows(activity).getChildAt(5)); // 105: picking, material 0
        started(activity, MaterialPickActivity.class);
        tap(rows(activity).getChildAt(0)); // 101: repair
        assertEquals(-1, started(activity, TaskDetailActivity.class).getIntExtra("flag", -9));
        tap(rows(activity).getChildAt(4)); // 125: 随手拍 executing
        Intent detail = previewThenDetail(activity, "elevator-maintain.pdf");
        assertEquals("125", detail.<TaskBean>getParcelableExtra("task_obj").getId());
        assertEquals(-1, detail.getIntExtra("flag", -9));
    }

    @Test
    public void searchWheelRowsSendTheValuesOfTheirLabels() {
        BaseApplication c = BaseApplication.getInstance();
        String[] categories = c.getResources().getStringArray(R.array.ct_task_categories_array);
        // Index 0 is skipped; every other index maps to a value whose name is the same label.
        for (int i = 1; i < categories.length; i++) {
            int value = Integer.parseInt(CtUtil.getTicketCategoriesBySelected(c, i).keySet().iterator().next());
            assertEquals(categories[i], CtUtil.getTicketCategoriesNameByTicketCategories(c, value));
        }
        String[] statuses = c.getResources().getStringArray(R.array.ct_task_status_array);
        // Per status index, reports holds the expected category-and-status pair; index 0 expects
        // the empty pair.
        List<Map<String, String>> reports = List.of(Map.of("", ""), Map.of("1", "0"), Map.of("2", "1"), Map.of("3", "0"), Map.of("3", "2"));
        for (int i = 0; i < statuses.length; i++) {
            // Prefixing "0" lets an empty value parse as 0, which must map to an empty name for
            // index 0.
            int status = Integer.parseInt("0" + CtUtil.getTicketStatusValueBySelected(c, i));
            assertEquals(i == 0 ? "" : statuses[i], CtUtil.getTicketStatusNameByTicketStatus(status));
            // Each result must be a one-entry map from that pair to the status label.
            assertEquals(Map.of(reports.get(i), statuses[i]), CtUtil.getTicketReportCategoriesAndStatusValueBySelected(c, i));
        }
    }
}
