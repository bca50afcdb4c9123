/*
 * Robolectric test of the work-task menu. The first three rows open WorkTask_CasuallyPhotoActivity
 * with type 行政工作 and their own sub-type. The fourth opens DocApproveListActivity with a bean
 * titled 公文签收 and count 3, and that count is still delivered after the session is lost.
 */
package com.velviro.worktask;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenbevel.R;
import com.google.gson.JsonObject;
import com.velviro.AppTest;
import com.velviro.docapprove.activity.DocApproveListActivity;
import com.velviro.docapprove.bean.DocApproveViewListBean;
import com.velviro.worktask.activity.WorkTaskActivity;
import com.velviro.worktask.activity.WorkTask_CasuallyPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkTaskActivityTest extends AppTest {

    private static Intent tap(WorkTaskActivity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(row).performClick();
        // A one-slot array carries the Intent out of the lambda, which can only capture
        // effectively final locals; the wait ends at the first Intent that was started.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    @Test
    public void menuOpensPhotoTicketsAndSignedDocumentsWithTheirCountAlsoAfterRelogin() {
        login();
        WorkTaskActivity activity = Robolectric.setupActivity(WorkTaskActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        layOut(recycler, 2000);
        String[] subTypes = {"工作请示", "工作汇报", "工作指派"};
        for (int row = 0; row < 3; row++) {
            Intent intent = tap(activity, row);
            assertEquals(WorkTask_CasuallyPhotoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("行政工作", intent.getStringExtra("type"));
            assertEquals(subTypes[row], intent.getStringExtra("subType"));
        }

        Intent intent = tap(activity, 3);

        assertEquals(DocApproveListActivity.class.getName(), intent.getComponent().getClassName());
        DocApproveViewListBean bean = intent.getParcelableExtra("docApproveViewListBean");
        assertEquals("公文签收", bean.getTitle());
        assertEquals("3", bean.getCounts()); // in the bound compound only

        // after the session died: logs in again, asks again
        server.store().add("sessions", new JsonObject());
        // After add replaced sessions with an empty object, the tap still yields 3, and the single
        // session left afterwards means exactly one new login happened.
        bean = tap(activity, 3).getParcelableExtra("docApproveViewListBean");
        assertEquals("3", bean.getCounts());
        assertEquals(1, server.store().getAsJsonObject("sessions").size());
    }
}
