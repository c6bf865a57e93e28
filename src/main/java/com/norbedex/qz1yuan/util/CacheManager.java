/*
 * Measures and empties the app's internal and external cache folders, walking each tree
 * recursively. A missing folder counts as size 0 and is skipped when clearing.
 */
package com.norbedex.qz1yuan.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录（内部与外部缓存）的大小统计与清除
 */
public class CacheManager {

	private final Context context;

	public CacheManager(Context context) {
		this.context = context;
	}

	private File[] cacheDirs() {
		// The external folder can be null, and both sizeOf and clearCache check for that.
		return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
	}

	/** 缓存大小，如 "12.5KB" */
	public String getCacheSize() {
		long size = 0;
		for (File dir : cacheDirs()) {
			size += sizeOf(dir);
		}
		return formatSize(size);
	}

	public void clearCache() {
		for (File dir : cacheDirs()) {
			if (dir != null && dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (File f : files) {
						delete(f);
					}
				}
			}
		}
	}

	public static String formatSize(long size) {
		// Below 1MB shows whole KB, as 10240 bytes to "10KB". From 1MB up it shows one decimal of
		// MB, as 1572864 bytes to "1.5MB".
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.0fKB", size / 1024.0);
		}
		return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
	}

	private static long sizeOf(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File child : files) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void delete(File f) {
		// Deletes children first, because a folder must be empty before it can be deleted. A plain
		// file lists null and is deleted directly.
		File[] files = f.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		f.delete();
	}
}
