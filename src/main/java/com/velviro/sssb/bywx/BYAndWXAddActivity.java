/*
 * Declares the 新增记录 screen and a factory for the Intent that opens it.
 */
package com.velviro.sssb.bywx;

import android.content.Context;
import android.content.Intent;
import com.velviro.base.ExtrasActivity;
import com.velviro.sssb.FacilityType.bean.ContentBean;

/**
 * 新增记录（显示收到的参数）
 */
public class BYAndWXAddActivity extends ExtrasActivity {

    public BYAndWXAddActivity() {
        super("新增记录");
    }

    /**
     * Packs the facility as a Parcelable under content and the record kind as an int under type.
     */
    public static Intent create(Context context, ContentBean contentBean, int type) {
        Intent intent = new Intent(context, BYAndWXAddActivity.class);
        intent.putExtra("content", contentBean);
        intent.putExtra("type", type);
        return intent;
    }
}
