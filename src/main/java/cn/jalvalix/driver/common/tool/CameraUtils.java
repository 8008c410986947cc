package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * The driver's avatar picture kept on the device.
 */
public class CameraUtils {

    /**
     * Key of the local avatar path in the "zhongtai_info" preferences.
     */
    private static final String KEY_AVATAR_PATH = "avatar_path";
    /**
     * Returned by getImageResource when no avatar has been saved.
     */
    private static final String NO_IMAGE = "1";

    private final Context context;

    public CameraUtils(Context context) {
        this.context = context;
    }

    /**
     * @return the local file path of the saved avatar, or "1" when none is saved
     */
    public String getImageResource() {
        SharedPreferences preferences = context.getSharedPreferences(
                SharePreferenceUtil.FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_AVATAR_PATH, NO_IMAGE);
    }

    /**
     * Shows the picture file at path in the view.
     */
    public void setICoinView(ImageView view, String path) {
        if (view == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The file is rewritten in place when the avatar changes, so skip the caches.
        Glide.with(context)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view);
    }
}
