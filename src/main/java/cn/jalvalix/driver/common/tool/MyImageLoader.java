/*
 * Wraps the process-wide Universal Image Loader singleton. initImageLoader configures it with a
 * frequency-limited memory cache and a disk cache, and the display helpers then hand it a URI, a
 * target ImageView and an option set from MyDisplayImageOptions. initImageLoader must run before
 * any helper, because every helper goes through ImageLoader.getInstance(). Static fields hold the
 * cache sizes and the memory cache instance, which configuration and getMemoryCache share. A
 * private listener fades images in the first time their URI completes, and for advertisement
 * images it switches the scale type between loading and display.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyImageLoader {
	/**
	 * Created lazily by getMemoryCache and handed to the configuration, so later callers of
	 * getMemoryCache get the instance the loader is actually using.
	 */
	private static UsingFreqLimitedMemoryCache memoryCache;
	/**
	 * A tenth of the heap limit, in bytes. A 256 MB heap (268435456) gives 26843545. The value
	 * sizes the frequency cache and is also the configured memory cache size.
	 */
	private static int memoryCacheSize = (int) (Runtime.getRuntime()
			.maxMemory() / 10);
	/**
	 * 100 * 1024 * 1024 = 104857600 bytes; this caps the LRU disk cache and is passed again as the
	 * configured disk cache size.
	 */
	private static int diskCacheSize = 100 * 1024 * 1024;// 100M

	// imageLoader配置初始化
	public static void initImageLoader(Context context) {
		// 文件夹
		File diskDir = FileSystem.getCachesDir(context, true);
		// Stays null if LruDiskCache cannot open the directory; the configuration then falls back
		// to an UnlimitedDiskCache on the same directory, which has no size cap.
		DiskCache discCache = null;

		try {
			// Cached file names are MD5 hashes of the image URI, so URIs with characters that are
			// not allowed in file names still map to valid files.
			discCache = new LruDiskCache(diskDir, new Md5FileNameGenerator(),
					diskCacheSize);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3) take tasks in arrival
		// order; images kept in memory are bounded by 480x800, and
		// denyCacheImageMultipleSizesInMemory keeps one size per URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				// 线程池内加载的数量
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(getMemoryCache()).memoryCacheSize(memoryCacheSize)
				.diskCache(
						discCache != null ? discCache
								: new UnlimitedDiskCache(diskDir))
				.diskCacheSize(diskCacheSize)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
		// The library ignores a second init on an already configured singleton unless destroy is
		// called first, so configuration changes take effect only on a fresh instance.
		ImageLoader.getInstance().init(config);
	}

	public static UsingFreqLimitedMemoryCache getMemoryCache() {

		if (memoryCache == null) {
			memoryCache = new UsingFreqLimitedMemoryCache(memoryCacheSize);
		}
		return memoryCache;

	}

	/**
	 * @param uri
	 * @param imageView
	 * @param corner
	 */
	public static void displayAvatarImage(String uri, ImageView imageView,
			boolean corner) {
		DisplayImageOptions options = MyDisplayImageOptions
				.getDefaultAvatarDisplayOptions(corner);
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/**
	 * 显示默认设置图片，首次显示时渐变出现
	 * 
	 * @param uri
	 * @param imageView
	 */
	public static void displayDefaultImage(String uri, ImageView imageView) {
		// The raw value goes through ImageUtils.getPictureUrl first, so the listener's
		// first-display record holds the converted URL rather than uri.
		String pictureUrl = ImageUtils.getPictureUrl(uri);

		ImageLoader.getInstance().displayImage(
				pictureUrl,
				imageView,
				MyDisplayImageOptions.getDefaultImageDisplayOptions(),
				new AnimateFirstDisplayListener());
	}

	/**
	 * 显示默认设置广告图片
	 * 
	 * @param uri
	 * @param imageView
	 * @param isAd
	 *            true 为广告图片
	 */
	public static void displayAdDefaultImage(String uri, ImageView imageView,
			boolean isAd) {
		// Unlike displayDefaultImage, uri is loaded as given, without passing through
		// ImageUtils.getPictureUrl.
		ImageLoader.getInstance().displayImage(uri, imageView,
				MyDisplayImageOptions.getDefaultImageDisplayOptions(),
				new AnimateFirstDisplayListener(isAd));
	}

	/**
	 * 显示图片，无默认占位图
	 * 
	 * @param uri
	 * @param imageView
	 */
	public static void displayNoDefaultImage(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView,
				MyDisplayImageOptions.getNoDefaultImageDisplayOptions());
	}

	/**
	 * 显示圆角
	 * 
	 * @param uri
	 * @param imageView
	 * @param corner
	 *            圆角大小
	 * @param shouldCache
	 */
	public static void displayRoundCornerImage(String uri,
			ImageView imageView, int corner, boolean shouldCache) {
		ImageLoader.getInstance().displayImage(uri, imageView,
				MyDisplayImageOptions.getRoundCornerAvatarDisplayOptions(corner, shouldCache));
	}

	/**
	 * 显示drawable图片
	 * 
	 * @param drawable
	 * @param imageView
	 */
	public static void displayFromDrawable(int drawable, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + drawable,
				imageView);
	}

	/**
	 * 清除imageloader的缓存
	 */
	public static void clearImageCache() {
		// Empties both caches of the singleton, so the next display of any URI loads it again from
		// its source.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 事件侦听器 显示图片时渐变出现,设置加载图片时间
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and shared by every listener instance, so the fade plays once per URI for the
		 * life of the process; the synchronized wrapper guards it if callbacks arrive on more than
		 * one thread.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());
		private boolean isAd = false;

		public AnimateFirstDisplayListener() {
		}

		public AnimateFirstDisplayListener(boolean isAd) {
			this.isAd = isAd;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
			// While an ad image loads, the placeholder is shown centred and unscaled; the cast
			// assumes the target view is an ImageView.
			if (isAd) {
				ImageView imageView = (ImageView) view;
				imageView.setScaleType(ImageView.ScaleType.CENTER);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap leaves the view untouched and does not record the URI, so a later
			// successful load still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Checked before the add below, so only the first completed load of a URI fades;
				// for example, a list row that reloads the same URL shows it at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (isAd) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				if (firstDisplay) {
					// Opacity rises from 0.1 to fully opaque over 800 ms.
					AlphaAnimation fadeInAnimation = new AlphaAnimation(0.1f,
							1);
					fadeInAnimation.setDuration(800);
					imageView.startAnimation(fadeInAnimation);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public static void downloadImage(String url, ImageLoadingListener listener) {
		// Loads the bitmap without any ImageView; the result arrives only through listener, and
		// the loader's default options apply.
		ImageLoader.getInstance().loadImage(url, listener);

	}

}
