package com.velviro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevel.R;
import com.velviro.AppTest;
import com.velviro.base.ui.bean.TaskViewBean;
import com.velviro.base.ui.fragment.MySelfFragment;
import com.velviro.base.ui.fragment.TaskFragment;
import com.velviro.base.ui.fragment.TaskListFragment;
import com.velviro.casuallyphoto.activity.CasuallyPhotoLogListActivity;
import com.velviro.common.util.GlobalVariables;
import com.velviro.docapprove.activity.CasuakkyPhotoOfficePreviewActivity;
import com.velviro.myself.activity.AboutUsActivity;
import com.velviro.base.ui.activity.BindCompoundsListActivity;
import com.velviro.task.activity.ALLTaskListActivity;
import com.velviro.task.activity.DistributionActivity;
import com.velviro.task.activity.MaterialPickActivity;
import com.velviro.task.activity.TaskDetailActivity;
import com.velviro.task.activity.TaskListActivity;
import com.velviro.task.bean.TaskBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CtMainActivityTest extends AppTest {
    private CtMainActivity main;

    @Before
    public void openMain() {
        // Login comes first, so that the session and the stored user exist before the screen sends
        // its first requests.
        login();
        main = Robolectric.setupActivity(CtMainActivity.class);
        // the count chain of TaskFragment ends with the badge: rows 0-4 of the seed hold 4+3+2+2+1 tickets
        waitUntil(() -> main.mIndicator.getIdTvWaitDealNum().getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the first fragment of the given class held by the activity's support fragment
     * manager, or null if there is none, so a test can reach that fragment's view and methods.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Consumes the next started intent and returns its target class name; if nothing was started,
     * getComponent is called on null and the test fails with an exception.
     */
    private String started() {
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void taskFragmentCountsRowsAndOpensARowsTickets() {
        // The badge shows the sum of the counted rows: 4 + 3 + 2 + 2 + 1 = 12.
        assertEquals("12", ((TextView) main.mIndicator.getIdTvWaitDealNum()).getText().toString());
        main.onIndicateMain(1);
        ListView rows = main.findViewById(R.id.ct_task_lv);
        assertEquals(9, rows.getAdapter().getCount());
        assertTrue(rows.isEnabled());

        rows.performItemClick(null, 3, 3); // position 3 skips the two hidden rows: row 5, 执行中
        // The tapped row reaches TaskListActivity as the parcelable taskView_obj, carrying that
        // row's count of 4.
        Intent intent = nextStarted(main);
        assertEquals(TaskListActivity.class.getName(), intent.getComponent().getClassName());
        TaskViewBean row = intent.getParcelableExtra("taskView_obj");
        assertEquals("4", row.getNum());
        assertEquals(1, row.getIsCanShowView());

        // the bar opens by tapping the shown 工单 tab again: one goes to the pending tickets, two to the full search
        View bar = main.findViewById(R.id.id_fl_selected_outside);
        click(main.findViewById(R.id.main_tab_task));
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(main.findViewById(R.id.id_tv_selected_one));
        // Picking the first bar entry sets the global indicator to 4.
        assertEquals(4, GlobalVariables.curIndicator);
        click(main.findViewById(R.id.main_tab_task));
        assertEquals(View.GONE, bar.getVisibility()); // another tab was shown: the tap only shows 工单
        click(main.findViewById(R.id.main_tab_task));
        click(main.findViewById(R.id.id_tv_selected_two));
        assertEquals(ALLTaskListActivity.class.getName(), started());
    }

    @Test
    public void taskFragmentCountsEachRowOnceWhenItsViewIsMadeAgainOnItsTab() {
        // Detaching and then attaching with commitNow recreates the fragment's view at once. The
        // badge must stay at 12 and the rows at 9, not count twice.
        main.onIndicateMain(1);
        Fragment tasks = fragment(TaskFragment.class);
        // initData and onResume both start the counts from row 0
        main.getSupportFragmentManager().beginTransaction().detach(tasks).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tasks).commitNow();
        ListView rows = main.findViewById(R.id.ct_task_lv);
        // Waiting on isEnabled lets the recount's replies arrive before the checks run.
        waitUntil(rows::isEnabled);
        assertEquals(9, rows.getAdapter().getCount());
        assertEquals("12", ((TextView) main.mIndicator.getIdTvWaitDealNum()).getText().toString());
        rows.performItemClick(null, 3, 3);
        // Position 3 still opens the row with 4 tickets, so the rebuilt list keeps the same order.
        assertEquals("4", ((TaskViewBean) nextStarted(main).getParcelableExtra("taskView_obj")).getNum());
    }

    @Test
    public void fullSearchWithoutAuthorityOnlyShowsTheNotice() {
        // Emptying the first user's authorities takes away the right to the full search.
        GlobalVariables.global_userlist.get(0).getAuthorities().clear();
        main.onIndicateMain(1);
        click(main.findViewById(R.id.main_tab_task));
        click(main.findViewById(R.id.id_tv_selected_two));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Only the notice dialog appears, and no activity is started.
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void taskListFragmentPagesPendingTicketsAndRoutesTaps() {
        // The first page holds 10 pending tickets. layoutTall gives the list room for every row
        // before the pull-up asks for page 2, which brings the total to 12.
        RecyclerView list = main.findViewById(R.id.id_recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        layoutTall(list);
        drag(main.findViewById(R.id.id_refreshLayout), -300); // pull up: page 2
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        clickRow(list, 0); // 待分配
        Intent intent = nextStarted(main);
        assertEquals(DistributionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("selectIDS"));
        clickRow(list, 4); // a picking ticket whose material is still to be picked
        assertEquals(MaterialPickActivity.class.getName(), started());
        clickRow(list, 6); // an ordinary executing ticket (no material ticket)
        intent = nextStarted(main);
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("107", ((TaskBean) intent.getParcelableExtra("task_obj")).getId());

        clickRow(list, 5); // an executing phenomenon ticket with a manual: preview, then the detail
        // The preview starts asynchronously, so the test waits for it instead of reading the next
        // intent at once as it does above.
        intent = awaitStarted(main);
        assertEquals(CasuakkyPhotoOfficePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("urlFull").startsWith("https://api.idocv.com/view/url?url=" + Uri.encode(server.origin() + "/files/")));
        // Calling onActivityResult with request code 1 stands for the return from the preview,
        // after which the fragment opens the ticket detail.
        fragment(TaskListFragment.class).onActivityResult(1, 0, null);
        assertEquals(TaskDetailActivity.class.getName(), started());

        click(main.findViewById(R.id.id_tv_selected_three));
        assertEquals(CasuallyPhotoLogListActivity.class.getName(), started());
    }

    @Test
    public void taskListFragmentEndsAPullWhoseCountFailsAndAsksForTheSamePageAgain() {
        SmartRefreshLayout pull = main.findViewById(R.id.id_refreshLayout);
        RecyclerView list = main.findViewById(R.id.id_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layoutTall(list);
        offline(() -> drag(pull, 300));
        assertFalse(pull.isRefreshing());

        // With no server listening, the pull-up fails. The wait must run inside serverDown, so
        // that the failure happens before the setting is restored.
        serverDown(() -> {
            drag(pull, -300);
            waitUntil(() -> !pull.isLoading());
        });
        String id = GlobalVariables.global_userlist.get(0).getId();
        GlobalVariables.global_userlist.get(0).setId("999"); // the server answers code 0
        drag(pull, -300);
        waitUntil(() -> !pull.isLoading());
        GlobalVariables.global_userlist.get(0).setId(id);

        drag(pull, -300);
        // Page 2 arrives with its 2 tickets (10 + 2 = 12), so none of the failed pull-ups moved
        // the page forward.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void mySelfGridOpensItsScreensAndTheCompoundList() {
        main.onIndicateMain(2);
        GridView grid = main.findViewById(R.id.myself_gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 5, the last of the six cells, opens About us.
        grid.performItemClick(null, 5, 5);
        assertEquals(AboutUsActivity.class.getName(), started());
        View compounds = fragment(MySelfFragment.class).getView().findViewById(R.id.title_nav_right);
        assertEquals(View.VISIBLE, compounds.getVisibility()); // the user has two compounds
        click(compounds);
        assertEquals(BindCompoundsListActivity.class.getName(), started());
        // The grid is still filled after the compounds tap.
        assertFalse(grid.getAdapter().isEmpty());
    }
}
