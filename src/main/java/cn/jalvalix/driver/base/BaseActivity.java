package cn.jalvalix.driver.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.tool.PermissionsChecker;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.dialog.DialogControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen. setContentView puts the screen's layout under a shared title bar, binds
 * the views and then runs initView, initData and setListener, in that order, before onResume.
 * A screen asks for the location and phone permissions while one of them is missing.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogControl {

    private View titleBar;
    private View backBut;
    private TextView titleText;
    private ProgressDialog waitDialog;

    /** The location upload, the transfer screen's rider list and the call buttons need these. */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new PermissionsChecker(this).judgePermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_activity);
        titleBar = findViewById(R.id.base_title_bar);
        backBut = findViewById(R.id.base_back);
        titleText = findViewById(R.id.base_title);
        backBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);

        // Bound here because some subclasses never call ButterKnife.bind themselves; a second
        // bind by a subclass finds the same views.
        ButterKnife.bind(this);
        // initData may use views set up in initView, and setListener what both created.
        initView();
        initData();
        setListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    /**
     * Shows or hides the whole title bar.
     */
    public void setTitleBarShow(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    /**
     * A null or empty text keeps the default title.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    /**
     * The back button is hidden by default; a click finishes the screen.
     */
    public void setBackButVisibility(boolean visible) {
        backBut.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toasts the reply's "msg", or the given text when it has none.
     */
    protected void toastMsg(String responseString, int defaultResId) {
        try {
            String msg = new JSONObject(responseString).optString("msg");
            ToastUtil.showToast(TextUtils.isEmpty(msg) ? getString(defaultResId) : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.base_loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resId) {
        return showWaitDialog(getString(resId));
    }

    @Override
    public ProgressDialog showWaitDialog(String text) {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(text);
        // A finishing or destroyed activity has no window to show it in.
        if (!isFinishing() && !isDestroyed() && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        return waitDialog;
    }

    /**
     * Safe to call at any time: HTTP callbacks may arrive when nothing is shown or the screen is
     * already gone.
     */
    @Override
    public void hideWaitDialog() {
        if (waitDialog == null || !waitDialog.isShowing()) {
            return;
        }
        try {
            waitDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        super.onDestroy();
    }
}
