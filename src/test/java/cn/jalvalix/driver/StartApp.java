/*
 * start() gets the launcher activity from the package manager, builds it with setup() and hands it
 * to show(). show() prints the visible texts through print(), a depth-first walk of the decor
 * view, and draws the root into an ARGB_8888 bitmap saved as a PNG. Without the mobile property it
 * stops after the launcher. Otherwise it treats the launcher as LoginActivity and submits the
 * credentials. It then reports the toast of a failed login, or builds the started activity and
 * shows it two seconds later.
 */
package cn.jalvalix.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jalvalix.driver.activity.LoginActivity;

/**
 * The start command (README): runs the app in its host, Robolectric, against the replacement
 * server. It launches the manifest's launcher activity, prints what that screen shows and saves a
 * PNG of it under target/screens. Given -Dmobile and -Dpassword, it logs in as a rider would and
 * shows the screen that follows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.jalvalix.driver");
        // asSubclass makes a launcher class that is not an Activity fail here with
        // ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        show(activity, "launcher");
        String mobile = System.getProperty("mobile");
        if (mobile == null) {
            return;
        }
        // The cast assumes the launcher is the login screen; any other launcher throws here once a
        // mobile is given.
        LoginActivity login = typeLogin((LoginActivity) activity, mobile, System.getProperty("password", ""), true);
        // Either outcome ends the wait: the login screen finishing means success, and a toast
        // means refusal.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (!login.isFinishing()) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            show(login, "after-login");
            return;
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Gives the screen's first requests time to be answered.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > until);
        show(shown, "after-login");
    }

    /** Prints the texts of the visible views and saves a picture of the window. */
    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(root);
        // The bitmap uses the decor view's laid-out size. With the configured 360x640 dp screen at
        // xhdpi (2x), that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
        // below throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in parentheses, or "(null)" when it has none.
            // Other empty TextViews give an empty string and print nothing.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("[" + view.getClass().getSimpleName() + "] " + shown);
            }
        }
        // Children are visited in index order, so the output follows the layout tree depth first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
