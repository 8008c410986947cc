/*
 * Fills HistoryOrdersActivity's two bound fields from the layout and clears them again on unbind;
 * it sets no listeners, since the activity declares no @OnClick.
 */
package cn.jalvalix.driver.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the tab layout and view pager to the activity's fields.
 */
public class HistoryOrdersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryOrdersActivity target;

  @UiThread
  public HistoryOrdersActivity_ViewBinding(HistoryOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrdersActivity_ViewBinding(HistoryOrdersActivity target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup throws IllegalStateException if its id is missing or the view has the wrong
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager_order, "field 'mViewpagerOrder'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HistoryOrdersActivity target = this.target;
    // A second unbind throws before the fields are touched; otherwise super.unbind releases the
    // base binding's own target last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewpagerOrder = null;

    super.unbind();
  }
}
