/*
 * Builds Universal Image Loader option sets that differ only in their placeholder images and in
 * how the decoded bitmap is drawn. Every set decodes to RGB_565, scales down by an integer sample
 * factor while decoding, waits 10 ms before loading, keeps the view's current image until the new
 * one arrives, ignores EXIF orientation and caches in both memory and disk. Callers pass the
 * result to ImageLoader.displayImage, and each call builds a new options object.
 */
package cn.jalvalix.driver.common.tool;

import android.graphics.Bitmap;

import cn.jalvalix.driver.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class MyDisplayImageOptions {

	/**
	 * Uses the same placeholders and decode settings as the default avatar set, but
	 * RoundedBitmapDisplayer draws the bitmap with corners of cornerRadius pixels.
	 */
	public static DisplayImageOptions getRoundCornerAvatarDisplayOptions(int cornerRadius, boolean shouldCache) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_login)
				.showImageForEmptyUri(R.drawable.icon_login)
				.showImageOnFail(R.drawable.icon_login)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(cornerRadius))
				.build();
	}

	/**
	 * The same icon_login drawable stands in while loading, for a null or empty URI and when
	 * loading fails.
	 */
	public static DisplayImageOptions getDefaultAvatarDisplayOptions(boolean shouldCache) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_login)
				.showImageForEmptyUri(R.drawable.icon_login)
				.showImageOnFail(R.drawable.icon_login)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * Sets no loading, empty-URI or failure image, so the library puts no placeholder into the
	 * view at any stage.
	 */
	public static DisplayImageOptions getNoDefaultImageDisplayOptions(){
		return new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

	/**
	 * Matches getDefaultAvatarDisplayOptions setting for setting; it is kept as a separate entry
	 * point for non-avatar images.
	 */
	public static DisplayImageOptions getDefaultImageDisplayOptions(){
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_login)
				.showImageForEmptyUri(R.drawable.icon_login)
				.showImageOnFail(R.drawable.icon_login)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

}
