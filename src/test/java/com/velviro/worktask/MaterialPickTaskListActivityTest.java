/*
 * Robolectric tests of the material-pick ticket list. open builds the list for a task_type, rows
 * waits for rows and lays them out, row finds one by material-ticket code, and menu taps a
 * title-bar menu item and returns the Intent that item started, or null.
 * PickTaskDetailActivityTest reuses open, rows and row. Each test logs in first and checks both
 * what the screen shows and what server.store() holds.
 */
package com.velviro.worktask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenbevel.R;
import com.velviro.AppTest;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GsonUtil;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.bean.TaskBean;
import com.velviro.worktask.activity.MaterialPickTaskListActivity;
import com.velviro.worktask.activity.NewPickTaskActivity;
import com.velviro.worktask.activity.PickTaskDetailActivity;
import com.velviro.worktask.adapter.MaterialPickTaskListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

public class MaterialPickTaskListActivityTest extends AppTest {

    /** The list screen of this task_type, once its rows are laid out. */
    static MaterialPickTaskListActivity open(int type) {
        // setup() drives the activity through create, start and resume and makes it visible;
        // submit_employee_id is always 1 here.
        return Robolectric.buildActivity(MaterialPickTaskListActivity.class, new Intent()
                .putExtra("task_type", type).putExtra("submit_employee_id", 1)).setup().get();
    }

    static ListView rows(MaterialPickTaskListActivity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // The wait for items comes before layout, since laying out an empty list makes no rows;
        // without layOut the ListView has no children and row would get null from getChildAt.
        waitUntil(() -> list.getCount() > 0);
        layOut(list, 2000);
        return list;
    }

    /** The row of the ticket with this material-ticket code. */
    static View row(ListView list, String materialTicketCode) {
        // Adapter item i is paired with child view i, which holds only while the first item sits
        // at the top, as it does right after rows; a code with no match fails the test with that
        // code as the message.
        for (int i = 0; i < list.getCount(); i++) {
            if (((TaskBean) list.getItemAtPosition(i)).getMaterialTicketsBean().getMaterialTicketCode()
                    .equals(materialTicketCode)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(materialTicketCode);
    }

    private static Intent menu(MaterialPickTaskListActivity a, int item) {
        a.findViewById(R.id.title_nav_right).performClick();
        // The popup's container must be visible before one of its items is tapped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_fl_selected_outside).getVisibility());
        a.findViewById(item).performClick();
        return nextStarted(a);
    }

    @Test
    public void fourListsAndTheBarOpensNewOtherListsAndDeletesTheSelectedTicket() {
        login();
        // For type 2 the first six texts are back, title and 选择, then the top row's submitter, a
        // time eight days before today at 11:00, and its status.
        assertEquals(Arrays.asList("返回", "领用中", "选择", "张三", LocalDate.now().minusDays(8) + " 11:00:00", "待审批"),
                texts(rows(open(2)).getRootView()).subList(0, 6));
        assertEquals(5, rows(open(3)).getCount());
        // Type 4 has only six texts in the whole window, so its list holds a single row.
        assertEquals(Arrays.asList("返回", "本人审批", "选择", "李四", LocalDate.now().minusDays(3) + " 16:00:00", "待审批"),
                texts(rows(open(4)).getRootView()));
        MaterialPickTaskListActivity a = open(1);
        ListView list = rows(a);
        assertEquals(18, texts(a.getWindow().getDecorView()).size());
        assertEquals("物料领用", texts(a.getWindow().getDecorView()).get(1)); // after 返回

        // Items one to four start NewPickTaskActivity, then lists of task_type 2, 3 and 4.
        assertEquals(NewPickTaskActivity.class.getName(), menu(a, R.id.id_tv_selected_one).getComponent().getClassName());
        assertEquals(2, menu(a, R.id.id_tv_selected_two).getIntExtra("task_type", 0));
        Intent mine = menu(a, R.id.id_tv_selected_three);
        assertEquals(3, mine.getIntExtra("task_type", 0));
        // The top row was submitted by employee 2, yet the Intent for type 3 carries 1.
        assertEquals(2, ((TaskBean) list.getItemAtPosition(0)).getMaterialTicketsBean().getSubmitEmployeeId());
        assertEquals(1, mine.getIntExtra("submit_employee_id", -1)); // the logged-in user, not the top row's 李四
        assertEquals(4, menu(a, R.id.id_tv_selected_four).getIntExtra("task_type", 0));

        // The delete item starts no screen; its confirmation names the ticket's code LLD004 rather
        // than LL004, and confirming drops the list to four rows while the store holds five
        // tickets.
        row(list, "LL004").findViewById(R.id.checkBox).performClick();
        assertNull(menu(a, R.id.id_tv_selected_five));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请确定是否删除LLD004", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功!".equals(lastToast()) && list.getCount() == 4);
        assertEquals(5, server.store().getAsJsonArray("materialTickets").size());
    }

    @Test
    public void rowTapRoutesByMaterialStatusAndDeleteNeedsASelection() {
        login();
        MaterialPickTaskListActivity a = open(1);
        ListView list = rows(a);
        // LL002 opens MaterialPickActivity, while LL001 and LL003 open PickTaskDetailActivity;
        // each Intent carries the tapped row's TaskBean as task_bean.
        row(list, "LL002").performClick();
        Intent pick = nextStarted(a);
        assertEquals(MaterialPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("LLD002", pick.<TaskBean>getParcelableExtra("task_bean").getCode());
        for (String code : new String[] {"LL001", "LL003"}) {
            row(list, code).performClick();
            Intent detail = nextStarted(a);
            assertEquals(PickTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(code, detail.<TaskBean>getParcelableExtra("task_bean").getMaterialTicketsBean().getMaterialTicketCode());
        }

        menu(a, R.id.id_tv_selected_five);
        assertEquals("请选择工单!", lastToast());

        // This bean has no materialTickets object, so tapping its row, built directly by the
        // adapter, only toasts and opens nothing.
        TaskBean repair = GsonUtil.fromJson("{\"categories\":\"1\",\"employee\":{\"name\":\"张三\"}}", TaskBean.class);
        new MaterialPickTaskListAdapter(a, Collections.singletonList(repair), 1, CtUtil.getBindUserBean(a))
                .getView(0, null, list).performClick();
        assertEquals("MaterialTickets数据为空!", lastToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void aFailedOrOfflinePullEndsAndARecycledRowKeepsTheSelection() {
        login();
        MaterialPickTaskListActivity a = open(1);
        ListView list = rows(a);
        PullToRefreshListView pull = a.findViewById(R.id.pull_to_refresh_listview);
        // The offline pull and the failed pull must both end the refresh, because
        // PullToRefreshBase ignores new drags while a refresh is still running.
        offline(() -> drag(pull, 400));
        assertFalse(pull.isRefreshing());
        serverDown(() -> {
            drag(pull, 400);
            waitUntil(() -> "服务器繁忙，请稍后再试".equals(lastToast()));
        });
        assertFalse(pull.isRefreshing());

        // Checking row 0 and then rebinding position 0 onto another row's view, as ListView
        // recycling does, must not move the selection.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        MaterialPickTaskListAdapter adapter = (MaterialPickTaskListAdapter) list.getAdapter();
        adapter.getView(0, list.getChildAt(1), list); // row 0 back on row 1's unchecked view
        assertEquals(0, adapter.getSelectPosition());
    }
}
