/*
 * An ExtrasActivity screen whose only setting is its title.
 */
package com.velviro.myself.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 关于我们（显示收到的参数）
 */
public class AboutUsActivity extends ExtrasActivity {

    public AboutUsActivity() {
        super("关于我们");
    }
}
