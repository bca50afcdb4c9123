/*
 * Inherits everything from ExtrasActivity, passing just the screen title up the constructor.
 */
package com.velviro.docapprove.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 公文审批（显示收到的参数）
 */
public class DocApproveListActivity extends ExtrasActivity {

    public DocApproveListActivity() {
        super("公文审批");
    }
}
