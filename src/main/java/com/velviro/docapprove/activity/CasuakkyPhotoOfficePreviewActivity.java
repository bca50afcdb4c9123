/*
 * Gets all behaviour from ExtrasActivity and supplies only its title to the superclass
 * constructor.
 */
package com.velviro.docapprove.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 文档预览（显示收到的参数）
 */
public class CasuakkyPhotoOfficePreviewActivity extends ExtrasActivity {

    public CasuakkyPhotoOfficePreviewActivity() {
        super("文档预览");
    }
}
