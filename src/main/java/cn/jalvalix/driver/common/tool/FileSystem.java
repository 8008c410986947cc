package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileSystem {

    /**
     * Sub-folder for the image cache. UIL empties its whole folder when the cache is cleared, so
     * it must not share one with other caches (e.g. Glide's).
     */
    private static final String IMAGE_CACHE_DIR = "imageloader";

    private FileSystem() {
    }

    /**
     * @param preferExternal use the app's external cache folder when storage is mounted
     * @return an existing cache folder; the internal cache folder is the fallback
     */
    public static File getCachesDir(Context context, boolean preferExternal) {
        File base = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The app's own external folder needs no storage permission.
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, IMAGE_CACHE_DIR);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return base;
    }
}
