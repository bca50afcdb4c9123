// A small stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this
// project; it is not the library's code. Only the members this project calls are here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    boolean isRefreshing();

    boolean isLoading();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore(boolean success);

    RefreshLayout setLoadmoreFinished(boolean finished);

    boolean autoRefresh();
}
