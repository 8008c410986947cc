/*
 * Checks, under Robolectric, how the app starts. The launcher intent resolved from the manifest
 * must name LoginActivity and bring up its mobile, password, agreement box and login views.
 * LoginActivity must ask for fine location, coarse location and phone calling while any of them is
 * ungranted, and ask for nothing once all three are granted. Resource ids that the app code writes
 * as literal numbers must still equal the generated R values.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jalvalix.driver.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherFromManifestIsTheLoginScreen() throws Exception {
        // getLaunchIntentForPackage reads the launcher activity from the merged manifest, so this
        // fails if the launcher intent filter moves to another activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.jalvalix.driver");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start, resume and visible, so the views are inflated and attached
        // before they are looked up.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.et_mobile) instanceof EditText);
        assertTrue(activity.findViewById(R.id.et_password) instanceof EditText);
        assertTrue(activity.findViewById(R.id.login_cb) instanceof CheckBox);
        // isShown is true only when the view and all of its ancestors are visible, so this checks
        // more than the view's presence.
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
    }

    @Test
    public void launcherAsksForTheLocationAndPhonePermissionsWhileOneIsMissing() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE};
        // Only one of the three is granted here. The request must still list all three, and
        // assertArrayEquals also compares their order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity asking = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertArrayEquals(permissions, shadowOf(asking).getLastRequestedPermission().requestedPermissions);

        // With every permission granted, a fresh activity must make no request at all, so the last
        // requested permission stays null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Activity granted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    /** The code writes these ids as numbers: MainActivity's @OnClick list and Receiver's sounds. */
    @Test
    public void numericIdsKeepTheirValues() throws Exception {
        assertEquals(2131230789, R.id.civ_account_avater);
        assertEquals(2131623956, R.raw.new_order);
        assertEquals(2131623957, R.raw.cancel_order);
        // Opening each sound by its literal number checks that the number resolves to a real raw
        // file, not only that the R field equals it; try-with-resources closes each descriptor.
        for (int sound : new int[]{2131623956, 2131623957}) {
            try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getResources()
                    .openRawResourceFd(sound)) {
                assertNotNull(fd);
            }
        }
    }
}
