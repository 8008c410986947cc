/*
 * Finds the reservation screen's list view, refresh layout and empty-state image inside a root
 * view and assigns them to the activity's fields, each lookup failing if its id is missing or the
 * view has another type; unbind clears them.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReservationOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReservationOrderActivity target;

  @UiThread
  public ReservationOrderActivity_ViewBinding(ReservationOrderActivity target) {
    // Defaults the root to the window's decor view, which holds the content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationOrderActivity_ViewBinding(ReservationOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.orderRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'orderRecyclerview'", EmptyRecyclerView.class);
    target.orderSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_smart_refresh_layout, "field 'orderSmartRefreshLayout'", SmartRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReservationOrderActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRecyclerview = null;
    target.orderSmartRefreshLayout = null;
    target.ivEmpty = null;

    super.unbind();
  }
}
