/*
 * Only passes the title 随手拍 to the ExtrasActivity constructor.
 */
package com.velviro.casuallyphoto.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 随手拍（显示收到的参数）
 */
public class CasuallyPhotoActivity extends ExtrasActivity {

    public CasuallyPhotoActivity() {
        super("随手拍");
    }
}
