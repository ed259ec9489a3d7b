package com.taldatec.vipshare.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.a.a.b_2;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.h;
import com.b.a.b.j;
import com.taldatec.vipshare.R;
import com.taldatec.vipshare.StoragePaths;

import java.io.File;

public class ImageLoaderHelper {
	
	public static d_2 defaultOptions() {
		return buildOptions(R.drawable.ic_default_empty);
	}
	
	public static d_2 buildOptions(int drawableId) {
		return new f_2()
		.a(drawableId)
		.b(R.drawable.ic_default_fail)
		.c(R.drawable.ic_default_fail)
		.b(true).c(true).d(true)
		.a(com.b.a.b.a.e.EXACTLY).a(Bitmap.Config.RGB_565)
		.a(true)
		.a(new com.b.a.b.c.b(100)).a();
	}

	public static h buildConfiguration(Context context) {
		return new j(context)
				.a(3).b(3).a()
				.a(new com.b.a.a.b.a.c(2 * 1024 * 1024))
				.c(2 * 1024 * 1024) // 2 Mb
				.a(com.b.a.b.a.h.LIFO)
				.a(createDiskCache(context))
				.a(new com.b.a.a.a.b.c())
				.a(d_2.t())
				.a(new com.b.a.b.d.a(context, 5 * 1000, 30 * 1000)).b().c();
	}

	public static b_2 createDiskCache(Context context) {
		File cachePath = com.b.a.c.h.a(context, StoragePaths.imageDir);
		return new com.b.a.a.a.a.b(cachePath);
	}
}
