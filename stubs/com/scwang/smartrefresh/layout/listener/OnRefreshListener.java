package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's refresh listener: called when the content is pulled
 * down from its top, or by autoRefresh().
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
