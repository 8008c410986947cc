/*
 * Wires ForgetPwdActivity's @BindView fields and @OnClick handler to the inflated layout. The
 * constructors look every view up under the given root, store it in the activity's fields and give
 * both buttons a listener that forwards to onViewClicked. unbind reverses each step, nulling the
 * fields and detaching the listeners, then lets BaseActivity_ViewBinding release its own target.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

/**
 * Binds the five input fields of ForgetPwdActivity and routes its two buttons to onViewClicked.
 */
public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  private View tvGetSmsCodeView;
  private View tvConfirmResetView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no root given, lookups start at the window's decor view, which holds the whole screen
    // including BaseActivity's title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from the layout or the view is not an EditText.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_forget_mobile, "field 'etMobile'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_forget_name, "field 'etName'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener.
    tvGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_reset, "method 'onViewClicked'");
    tvConfirmResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etName = null;
    target.etSmsCode = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    tvConfirmResetView.setOnClickListener(null);
    tvConfirmResetView = null;

    super.unbind();
  }
}
