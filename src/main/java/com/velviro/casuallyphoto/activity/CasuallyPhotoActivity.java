package com.velviro.casuallyphoto.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 随手拍（本切片只有打开它的代码：显示收到的参数）
 */
public class CasuallyPhotoActivity extends ExtrasActivity {

    public CasuallyPhotoActivity() {
        super("随手拍");
    }
}
