/*
 * Relies entirely on ExtrasActivity, giving it only the title shown for this screen.
 */
package com.velviro.internalcomplaints.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 内部投诉记录（显示收到的参数）
 */
public class InternalComplaintsLogListActivity extends ExtrasActivity {

    public InternalComplaintsLogListActivity() {
        super("内部投诉记录");
    }
}
