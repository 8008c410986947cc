/*
 * Connects the views of an orders-list layout to fields of an OrdersListFragment, attaches one
 * click handler, and later undoes both. The constructor finds each required view by id under
 * source, casts it to the field's type and assigns it to the target. The refresh row is also kept
 * here, so its listener can be detached later. unbind clears the target's view fields and that
 * listener, and may run only once per binding.
 */
package cn.jalvalix.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrdersListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    private OrdersListFragment target;

    /**
     * Kept separately from target.rlRefreshOrder because unbind nulls that field before it removes
     * the listener from this same view.
     */
    private View rlRefreshOrderClickView;

    @UiThread
    public OrdersListFragment_ViewBinding(final OrdersListFragment target, View source) {
        this.target = target;

        target.ivListenOrderButton = Utils.findRequiredViewAsType(source, R.id.iv_listen_order_button, "field 'ivListenOrderButton'", ImageView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.orderRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'orderRecyclerview'", EmptyRecyclerView.class);
        target.orderSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_swipe_refresh_layout, "field 'orderSmartRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // Looked up once and used twice: cast into the field below and registered as the click
        // source. That is why the message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.rl_refresh_order, "field 'rlRefreshOrder' and method 'onViewClicked'");
        target.rlRefreshOrder = Utils.castView(view, R.id.rl_refresh_order, "field 'rlRefreshOrder'", RelativeLayout.class);
        rlRefreshOrderClickView = view;
        // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.relativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.relativeLayout_top, "field 'relativeLayoutTop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersListFragment target = this.target;
        // A second unbind throws here instead of running again over fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivListenOrderButton = null;
        target.ivEmpty = null;
        target.orderRecyclerview = null;
        target.orderSmartRefreshLayout = null;
        target.rlRefreshOrder = null;
        target.relativeLayoutTop = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment, so
        // the view no longer keeps it reachable.
        rlRefreshOrderClickView.setOnClickListener(null);
        rlRefreshOrderClickView = null;
    }
}
