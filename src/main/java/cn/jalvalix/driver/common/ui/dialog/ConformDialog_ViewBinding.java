/*
 * Fills the dialog's view fields by id lookup from a root view and clears them again on unbind.
 */
package cn.jalvalix.driver.common.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

public class ConformDialog_ViewBinding implements Unbinder {
  private ConformDialog target;

  @UiThread
  public ConformDialog_ViewBinding(ConformDialog target) {
    // Uses the window's decor view as the search root, so the content layout must already be set,
    // as ConformDialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConformDialog_ViewBinding(ConformDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of another type, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'tvCancel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.lineMessage = Utils.findRequiredViewAsType(source, R.id.line_message, "field 'lineMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConformDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvContent = null;
    target.lineMessage = null;
  }
}
