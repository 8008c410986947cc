/*
 * Checks runtime permissions against the application context, which the constructor keeps so that
 * no activity is held.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsChecker {
    private Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 是否有权限缺失
     */
    public boolean judgePermissions(String[] PERMISSIONS) {
        boolean isDenied = false;
        // Returns true at the first denied permission; an empty array gives false, and a null
        // array throws NullPointerException.
        for (String permission : PERMISSIONS) {
            if (deniedPermission(permission)) {
                isDenied = true;
                break;
            }
        }
        return isDenied;
    }

    /**
     * 判断权限是否缺失
     */
    private boolean deniedPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

}
