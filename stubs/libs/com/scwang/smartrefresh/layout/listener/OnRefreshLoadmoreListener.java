// A small stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this
// project; it is not the library's code. Only the members this project calls are here.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
