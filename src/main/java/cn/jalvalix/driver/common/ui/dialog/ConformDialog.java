/*
 * Shows a two-button confirm dialog: callers store the title, message, button labels and callbacks
 * first, then onCreate inflates the layout, binds its views and copies the stored values in. Each
 * button runs its callback and then closes the dialog.
 */
package cn.jalvalix.driver.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;

public class ConformDialog extends Dialog {

    /**
     * Either callback may be null, which leaves its button inert.
     */
    private OnConformListener onConformListener;
    private OnCancelListener onCancelListener;

    /**
     * These are held until onCreate; while one is null, the layout's own text stays.
     */
    private String title;
    private String conformStr;
    private String cancelStr;
    private String content;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.confirm)
    TextView tvConfirm;
    @BindView(R.id.cancel)
    TextView tvCancel;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.line_message)
    LinearLayout lineMessage;

    public ConformDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_order);
        // Binding has to follow setContentView so the lookups find the inflated views that
        // initData and initListener use.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {

        if (title != null) {
            tvTitle.setText(this.title);
        }

        if (content != null) {
            tvContent.setText(this.content);
        }

        if (conformStr != null) {
            tvConfirm.setText(this.conformStr);
        }

        if (cancelStr != null) {
            tvCancel.setText(this.cancelStr);
        }

    }


    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (onConformListener != null) {
                    onConformListener.onConform();
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                    dismiss();
                }
            }
        });
    }


    /**
     * Values are read only in onCreate, so call this before the dialog is first shown. A null
     * label keeps the earlier one, yet a null listener still replaces the old listener.
     */
    public void setOnConformListener(String conformStr, OnConformListener conformListener) {
        if (conformStr != null) {
            this.conformStr = conformStr;
        }
        this.onConformListener = conformListener;
    }

    public void setOnCancelListener(String cancelStr, OnCancelListener cancelListener) {
        if (cancelStr != null) {
            this.cancelStr = cancelStr;
        }
        this.onCancelListener = cancelListener;
    }

    /**
     * This overloads Dialog's CharSequence setTitle; it only stores text for the custom title view
     * and does not call super.
     */
    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public void setContent(String content) {
        if (content != null) {
            this.content = content;
        }
    }


    public interface OnConformListener {
        void onConform();
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
