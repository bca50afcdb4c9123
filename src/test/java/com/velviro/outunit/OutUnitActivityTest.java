/*
 * Logs in and opens OutUnitActivity, then checks for five units and the screen's title text. It
 * taps the second unit and checks that the started photo screen receives the type and that unit's
 * default class.
 */
package com.velviro.outunit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenbevel.R;
import com.velviro.AppTest;
import com.velviro.outunit.activity.OutUnitActivity;
import com.velviro.outunit.activity.OutUnit_CasuallyPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OutUnitActivityTest extends AppTest {

    @Test
    public void showsFiveUnitsAndOpensTheTappedOnesPhotoTicket() {
        login();
        OutUnitActivity activity = Robolectric.setupActivity(OutUnitActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        layOut(recycler, 2000);
        assertEquals(5, recycler.getAdapter().getItemCount());
        assertEquals("外委单位", texts(activity.getWindow().getDecorView()).get(1)); // after 返回

        // The second row's class is the value expected as defaultClass.
        recycler.getChildAt(1).performClick();

        Intent intent = nextStarted(activity);
        assertEquals(OutUnit_CasuallyPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("外委单位", intent.getStringExtra("type"));
        assertEquals("消防外委", intent.getStringExtra("defaultClass"));
    }
}
