package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's layout interface: what the refresh and load-more
 * listeners are handed, to end the refresh or load-more state and reach the view.
 */
public interface RefreshLayout {

    /** The refresh layout itself, as a view (callers post delayed work on it). */
    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** True stops further load-more pulls until it is set back to false. */
    RefreshLayout setLoadmoreFinished(boolean finished);
}
