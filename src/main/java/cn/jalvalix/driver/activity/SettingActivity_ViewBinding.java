/*
 * Connects SettingActivity's five @BindView fields and its four-button @OnClick handler to the
 * layout. The constructor looks each view up under the given root and gives every button a
 * debouncing listener that forwards the clicked view to onViewClicked, which picks the action by
 * id. unbind reverses this: it nulls the fields, which SettingActivity's late callbacks check
 * before touching views. It then detaches the four listeners and ends with the base binding's
 * release.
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
 * Binds the five input fields of SettingActivity and routes its four buttons to onViewClicked.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View tvSaveNameView;
  private View tvSaveMobileView;
  private View tvSavePasswordView;
  private View tvLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the decor view is searched, covering the layout BaseActivity
    // inflates under its title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is absent or
    // the view is not an EditText; et_new_password and et_confirm_password are the same ids
    // ForgetPwdActivity binds, resolved here in this screen's own layout.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_setting_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_setting_mobile, "field 'etMobile'", EditText.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_name, "method 'onViewClicked'");
    tvSaveNameView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a quick double tap on a save button sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_mobile, "method 'onViewClicked'");
    tvSaveMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_password, "method 'onViewClicked'");
    tvSavePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Fails on a second call, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    tvSaveNameView.setOnClickListener(null);
    tvSaveNameView = null;
    tvSaveMobileView.setOnClickListener(null);
    tvSaveMobileView = null;
    tvSavePasswordView.setOnClickListener(null);
    tvSavePasswordView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;

    super.unbind();
  }
}
