/*
 * Contract to show a ProgressDialog, optionally with string or resource-id text, and to hide it.
 */
package cn.jalvalix.driver.common.ui.dialog;

import android.app.ProgressDialog;

public interface DialogControl {

    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(String text);

    ProgressDialog showWaitDialog(int resId);

    void hideWaitDialog();

}
