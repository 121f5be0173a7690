/*
 * Deletes local data on request: a named database, the image loader's memory and disc caches, and
 * the files under the app cache directory. Each static method stands alone and shares no state, so
 * callers may run any subset in any order.
 */
package com.garsavik.hui;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 清除本地缓存：数据库、图片缓存和缓存目录中的文件
 */
public final class CacheManager {

	private CacheManager() {
	}

	/**
	 * 删除应用私有的数据库文件
	 */
	public static void deleteDatabase(Context context, String name) {
		context.deleteDatabase(name);
	}

	/**
	 * 清除图片加载器的内存缓存和磁盘缓存；图片加载器未初始化时不做任何事
	 */
	public static void clearImageCache(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}

	/**
	 * 删除缓存目录下的所有文件，保留缓存目录本身
	 */
	public static void clearDataCache(Context context) {
		File[] files = context.getCacheDir().listFiles();
		if (files == null)
			return;
		for (File file : files) {
			deleteRecursively(file);
		}
	}

	/**
	 * Deletes a directory's children before the directory itself, because a non-empty directory
	 * cannot be deleted. A plain file has no children (listFiles gives null), so it is deleted
	 * directly.
	 */
	private static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}
}
