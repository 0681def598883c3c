/*
 * One static call compresses a Bitmap in memory at falling JPEG quality, then writes those bytes
 * to a uniquely named cache file for the caller to upload.
 */
package cn.melvirio.xihihiuser.utils;

import android.graphics.Bitmap;

import cn.melvirio.aframework.app.AfApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a picked photo into a JPEG file for upload (avatar, reviews, complaints).
 */
public class ImageFile {

	/**
	 * Largest upload size in KB: the JPEG quality drops in steps of 10 until the image fits, or
	 * quality 10 is reached.
	 */
	private static final int MAX_KB = 100;

	/**
	 * Writes bitmap as a new JPEG file in the app's cache folder and returns it; null when the file
	 * can't be written.
	 */
	public static File compressImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// The KB count is truncated, so anything under 101 KB passes. Example: 250 KB at quality
		// 90 steps down to 80, 70 and so on until it fits. Quality 10 is kept whatever its size.
		while (out.size() / 1024 > MAX_KB && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		try {
			// createTempFile picks a new unique name on each call, so earlier files are never
			// overwritten.
			File file = File.createTempFile("img_", ".jpg", AfApplication.getContext().getCacheDir());
			FileOutputStream fos = new FileOutputStream(file);
			try {
				out.writeTo(fos);
			} finally {
				// Closed in finally, so the stream is released even when the write fails.
				fos.close();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
