/*
 * Another ExtrasActivity screen; the constructor's title is its only customisation.
 */
package com.velviro.docapprove.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 文档预览（显示收到的参数）
 */
public class OfficePreviewActivity extends ExtrasActivity {

    public OfficePreviewActivity() {
        super("文档预览");
    }
}
