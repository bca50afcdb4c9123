/*
 * Passes only the title 随手拍记录 to the ExtrasActivity constructor; nothing else is defined.
 */
package com.velviro.casuallyphoto.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 随手拍记录（显示收到的参数）
 */
public class CasuallyPhotoLogListActivity extends ExtrasActivity {

    public CasuallyPhotoLogListActivity() {
        super("随手拍记录");
    }
}
