/*
 * Registers the app's Glide module with Glide's annotation processor and turns off reading Glide
 * modules from the manifest.
 */
package cn.jalvalix.driver.common.tool;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide自定义模块:For RunFast
 */
@GlideModule
public final class RunFastAppGlideModule extends AppGlideModule {

    // Disable Manifest parsing.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
