/*
 * Declares the 我的订单 screen, passing that title to the ExtrasActivity constructor.
 */
package com.velviro.shop.activity;

import com.velviro.base.ExtrasActivity;

/**
 * 我的订单（显示收到的参数）
 */
public class OrderListActivity extends ExtrasActivity {

    public OrderListActivity() {
        super("我的订单");
    }
}
