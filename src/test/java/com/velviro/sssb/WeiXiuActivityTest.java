/*
 * Opens WeiXiuActivity for an item built in the test and waits for its RecyclerView of record
 * dates. It taps the second date and checks the detail texts, including the employee name, and the
 * URIs loaded into four image views. Pressing back returns to the list, which is checked to appear
 * as one child fragment. The list's manager button then starts BYAndWXAddActivity with type 2 and
 * the same item.
 */
package com.velviro.sssb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenbevel.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velviro.AppTest;
import com.velviro.base.BaseApplication;
import com.velviro.sssb.FacilityType.bean.ContentBean;
import com.velviro.sssb.bywx.BYAndWXAddActivity;
import com.velviro.sssb.bywx.WeiXiuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class WeiXiuActivityTest extends AppTest {

    @Test
    public void listsDatesShowsTheTappedDatesLastRecordAndOpensTheAddScreen() {
        login();
        ContentBean content = new ContentBean();
        content.setId(1);
        content.setName("1号电梯");
        WeiXiuActivity activity = Robolectric.buildActivity(WeiXiuActivity.class,
                new Intent(BaseApplication.getInstance(), WeiXiuActivity.class).putExtra("content", content)).setup().get();
        View decor = activity.getWindow().getDecorView();
        RecyclerView recycler = activity.findViewById(R.id.id_recycler);
        waitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        layOut(recycler, 2000);
        assertEquals(Arrays.asList("2026-12-03", "2026-11-20", "2026-11-05"), texts(recycler));

        recycler.getChildAt(1).performClick();
        // Waiting for the employee name ensures the detail has arrived before the whole window's
        // texts are compared.
        waitUntil(() -> texts(decor).contains("李四"));

        // the later record of the day; employee id 2 becomes the name
        assertEquals(Arrays.asList("返回", "1号电梯维修记录", "2026-11-20 15:40:00", "李四", "正常", "更换轿厢照明灯，运行正常"),
                texts(decor));
        int[] images = {R.id.img1, R.id.img2, R.id.img3, R.id.img4}; // of five pictures
        // For i from 0 to 3 the expected name runs from wx4.png to wx7.png, and ImageLoader's
        // loading URI for each view must begin with it.
        for (int i = 0; i < 4; i++) {
            ImageView image = activity.findViewById(images[i]);
            assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).startsWith("wx" + (i + 4) + ".png"));
        }

        activity.onBackPressed();
        // The manager button exists again only when the list is back, so its presence marks the
        // end of the back navigation.
        waitUntil(() -> activity.findViewById(R.id.id_tv_manager) != null);
        Fragment parent = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // A count of one shows the back step reused the list fragment and did not add a second
        // one.
        assertEquals(1, parent.getChildFragmentManager().getFragments().size()); // the one list, not another
        activity.findViewById(R.id.id_tv_manager).performClick();
        Intent add = nextStarted(activity);
        assertEquals(BYAndWXAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(2, add.getIntExtra("type", 0));
        assertEquals("1号电梯", add.<ContentBean>getParcelableExtra("content").getName());
    }
}
