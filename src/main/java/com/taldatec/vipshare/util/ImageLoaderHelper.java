/*
 * Builds Universal Image Loader settings: the global configuration AppContext installs at startup,
 * and per-display options with placeholder images. Images are cached on disk under the relative
 * imageDir with MD5-hashed file names, and in a 2 MB LRU memory cache.
 */
package com.taldatec.vipshare.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.StoragePaths;

import java.io.File;

public class ImageLoaderHelper {
	
	public static DisplayImageOptions defaultOptions() {
		return buildOptions(R.drawable.ic_default_empty);
	}
	
	/**
	 * drawableId shows while loading; empty URIs and failures always show ic_default_fail. RGB_565
	 * uses 2 bytes per pixel instead of 4, and the fade-in lasts 100 ms.
	 */
	public static DisplayImageOptions buildOptions(int drawableId) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(drawableId)
		.showImageForEmptyUri(R.drawable.ic_default_fail)
		.showImageOnFail(R.drawable.ic_default_fail)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	public static ImageLoaderConfiguration buildConfiguration(Context context) {
		// Three loader threads. LIFO runs the newest request first, so freshly shown views load
		// before stale ones. The connect timeout is 5000 ms and the read timeout 30000 ms;
		// 2*1024*1024 is 2,097,152 bytes.
		return new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024) // 2 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(createDiskCache(context))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs().build();
	}

	public static DiskCache createDiskCache(Context context) {
		// imageDir is relative, so StorageUtils resolves it to a directory for the context.
		// UnlimitedDiskCache applies no size limit.
		File cachePath = StorageUtils.getOwnCacheDirectory(context, StoragePaths.imageDir);
		return new UnlimitedDiskCache(cachePath);
	}
}
