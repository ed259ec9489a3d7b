package com.taldatec.vipshare.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.StoragePaths;

import java.io.File;

public class ImageLoaderHelper {
	
	public static DisplayImageOptions defaultOptions() {
		return buildOptions(R.drawable.ic_default_empty);
	}
	
	public static DisplayImageOptions buildOptions(int drawableId) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(drawableId)
		.showImageForEmptyUri(R.drawable.ic_default_fail)
		.showImageOnFail(R.drawable.ic_default_fail)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();
	}

	public static ImageLoaderConfiguration buildConfiguration(Context context) {
		return new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024) // 2 Mb
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCache(createDiskCache(context))
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs().build();
	}

	public static DiskCache createDiskCache(Context context) {
		File cachePath = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, StoragePaths.imageDir);
		return new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cachePath);
	}
}
