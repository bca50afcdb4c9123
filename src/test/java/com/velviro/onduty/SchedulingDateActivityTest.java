/*
 * Logs in, opens the scheduling date screen and, once its RecyclerView reports items, checks that
 * the grid has four columns and lists the expected dates. It then taps the third row and checks
 * that the screen finishes with RESULT_OK and a result Intent addressed to ChangeShiftActivity
 * that carries that row's PlanDateBean.
 */
package com.velviro.onduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbevel.R;
import com.velviro.AppTest;
import com.velviro.onduty.activity.ChangeShiftActivity;
import com.velviro.onduty.activity.SchedulingDateActivity;
import com.velviro.onduty.bean.PlanDateBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SchedulingDateActivityTest extends AppTest {

    @Test
    public void showsPlanDatesInFourColumnsAndReturnsTheTappedOne() {
        login();
        SchedulingDateActivity activity = Robolectric.setupActivity(SchedulingDateActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.id_recycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        // The recycler is laid out before its children are read, because a RecyclerView creates
        // child views only during layout.
        layOut(recycler, 2000);
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("2026-12-18", "2026-12-19", "2026-12-20", "2026-12-22", "2026-12-23", "2026-12-25"),
                texts(recycler));

        // Child index 2 is the third row, so the returned bean must hold the third asserted date
        // together with that row's shift name.
        recycler.getChildAt(2).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(ChangeShiftActivity.class.getName(), data.getComponent().getClassName());
        PlanDateBean picked = data.getParcelableExtra("PlanDateBean");
        assertEquals("2026-12-20", picked.getPlanDate());
        assertEquals("夜班", picked.getShiftName());
        assertTrue(activity.isFinishing());
    }
}
