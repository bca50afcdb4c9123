/*
 * Robolectric tests of creating a material-pick ticket and of its detail screen. detail opens the
 * list of a type, taps the ticket's row and builds PickTaskDetailActivity from the Intent that tap
 * started, then waits until its item list has an adapter. approve enters an opinion in the dialog
 * and taps 确定. ticket looks a ticket up in server.store(), which the tests edit to steer the
 * server's answers and read to check what was submitted.
 */
package com.velviro.worktask;

import static com.velviro.worktask.MaterialPickTaskListActivityTest.open;
import static com.velviro.worktask.MaterialPickTaskListActivityTest.row;
import static com.velviro.worktask.MaterialPickTaskListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevel.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviro.AppTest;
import com.velviro.common.util.CtUtil;
import com.velviro.worktask.activity.MaterialPickTaskListActivity;
import com.velviro.worktask.activity.NewPickTaskActivity;
import com.velviro.worktask.activity.PickTaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class PickTaskDetailActivityTest extends AppTest {

    /** The detail screen of a ticket, opened by tapping its row in the list of this type. */
    private static PickTaskDetailActivity detail(int type, String materialTicketCode) {
        MaterialPickTaskListActivity list = open(type);
        row(rows(list), materialTicketCode).performClick();
        // The detail screen is built from the very Intent the list started, so it receives the
        // tapped row's task_bean.
        PickTaskDetailActivity d = Robolectric.buildActivity(PickTaskDetailActivity.class, nextStarted(list))
                .setup().get();
        RecyclerView items = d.findViewById(R.id.recycler_view);
        waitUntil(() -> items.getAdapter() != null);
        layOut(items, 2000);
        return d;
    }

    /** Opens the opinion dialog, types the opinion and taps 确定. */
    private static void approve(PickTaskDetailActivity d, String opinion) {
        d.findViewById(R.id.title_nav_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must show exactly these four texts before any opinion is typed.
        assertEquals(Arrays.asList("提示", "请输入审批意见", "确定", "取消"), texts(dialog.getWindow().getDecorView()));
        ((EditText) dialog.findViewById(R.id.idEdit_text)).setText(opinion);
        click(dialog.getWindow().getDecorView(), "确定");
    }

    private static boolean click(View view, String text) {
        // Depth-first search for the first TextView with exactly this text. It returns
        // performClick's result, which is false when that view has no click listener, and in that
        // case the search goes on to later views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject ticket(String materialTicketCode) {
        // Each store entry wraps its ticket under a materialTickets member; a code with no match
        // fails the test.
        for (Object t : server.store().getAsJsonArray("materialTickets")) {
            JsonObject m = ((JsonObject) t).getAsJsonObject("materialTickets");
            if (m.get("materialTicketCode").getAsString().equals(materialTicketCode)) {
                return m;
            }
        }
        throw new AssertionError(materialTicketCode);
    }

    @Test
    public void newTicketIsSubmittedAndShowsInTheLists() {
        login();
        NewPickTaskActivity n = Robolectric.setupActivity(NewPickTaskActivity.class);
        String today = LocalDate.now().toString();
        // Before anything is entered, a new ticket already shows the user 张三 and today's date.
        assertEquals(Arrays.asList("返回", "新建领料单", "张三", today, "提交"), texts(n.getWindow().getDecorView()));
        ((EditText) n.findViewById(R.id.new_task_edittext)).setText("电缆领料");
        n.findViewById(R.id.new_task_submit).performClick();
        waitUntil(n::isFinishing);
        assertEquals("提交成功！", lastToast());

        // The new ticket heads the type 3 list as its sixth row with status 待领料, and it also
        // raises the type 1 list to six rows.
        ListView mine = rows(open(3));
        assertEquals(6, mine.getCount());
        List<String> first = texts(mine.getChildAt(0));
        assertEquals("张三", first.get(0));
        assertTrue(first.get(1).startsWith(today));
        assertEquals("待领料", first.get(2));
        assertEquals(6, rows(open(1)).getCount());
    }

    @Test
    public void detailShowsTheTicketAndItsApprovalMovesItOn() throws Exception {
        login();
        PickTaskDetailActivity d = detail(2, "LL006");
        // The detail loads asynchronously, so the wait for 李四 comes before the full text check.
        waitUntil(() -> texts(d.getWindow().getDecorView()).contains("李四"));
        assertEquals(Arrays.asList("返回", "领料详情", "审批完成", "张三", LocalDate.now().minusDays(8) + " 11:00:00", "李四",
                "待审批", "绿化工具领料", "修枝剪", "X2"), texts(d.getWindow().getDecorView()));
        // Waits until the private clientMaterialList, read by reflection, is filled, so the
        // approvals below run with the materials already loaded.
        java.lang.reflect.Field materials = PickTaskDetailActivity.class.getDeclaredField("clientMaterialList");
        materials.setAccessible(true);
        waitUntil(() -> !((List<?>) materials.get(d)).isEmpty());

        ticket("LL006").addProperty("status", 2); // approved meanwhile: the submit gets an error code
        approve(d, "同意");
        waitUntil(() -> "失败！".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        // Status goes back to 1, 待审批, so the second submit is accepted.
        ticket("LL006").addProperty("status", 1);

        approve(d, "同意领用"); // the cart is built anew, not added to the first one
        waitUntil(d::isFinishing);
        assertEquals("提交成功", lastToast());
        JsonObject m = ticket("LL006");
        assertEquals(2, m.get("status").getAsInt());
        assertEquals("同意领用", m.get("remarks").getAsString());
        assertEquals("[{\"id\":9,\"name\":\"修枝剪\",\"model\":\"8寸\",\"unit\":\"把\",\"numbers\":\"2\"}]",
                m.get("shopItems").toString());
    }

    @Test
    public void aFailedMaterialListIsReported() {
        login();
        JsonArray materials = server.store().getAsJsonArray("materials");
        // Removing materials makes the material-list request fail; the finally block puts the same
        // array back even when the wait fails.
        server.store().remove("materials"); // the material list request fails
        try {
            detail(1, "LL001");
            waitUntil(() -> "服务器繁忙，请稍后再试".equals(lastToast()));
        } finally {
            server.store().add("materials", materials);
        }
    }

    @Test
    public void anEmptyOpinionIsRefusedAndPickingStatusRules() {
        login();
        PickTaskDetailActivity d = detail(1, "LL001");
        // An empty opinion is refused: the screen stays open and LL001 keeps status 1.
        approve(d, "");
        assertEquals("请输入意见，这里不能为空!", lastToast());
        assertFalse(d.isFinishing());
        assertEquals(1, ticket("LL001").get("status").getAsInt());

        // Statuses 0 to 3 map to these names and 4 to the empty string; isSpByPicking holds only
        // for 1 and isSendByPicking only for 2.
        String[] names = {"待领料", "待审批", "待发放", "已领料", ""};
        for (int status = 0; status < names.length; status++) {
            assertEquals(names[status], CtUtil.getMaterialPickTaskStatus(status));
            assertEquals(status == 1, CtUtil.isSpByPicking(status));
            assertEquals(status == 2, CtUtil.isSendByPicking(status));
        }
    }
}
