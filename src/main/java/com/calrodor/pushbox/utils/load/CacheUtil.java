/*
 * Looks up a file by name in the app's cache directory and shows it in an ImageView; a missing
 * file, or one that cannot be decoded, shows the default drawable instead.
 */
package com.calrodor.pushbox.utils.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * 读缓存目录中的图片显示到ImageView，没有就显示默认图片
 */
public class CacheUtil {
	private File mCacheDir;

	public CacheUtil(Context context) {
		mCacheDir = context.getCacheDir();
	}

	public void readCache(Context context, String fileName, ImageView view,
			int defaultResId) {
		File file = new File(mCacheDir, fileName);
		// decodeFile returns null for data it cannot decode, which also leads to the default
		// image.
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file
				.getPath()) : null;
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(defaultResId);
		}
	}
}
