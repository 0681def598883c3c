/*
 * Abstract base for screens that receive a picked image. The image arrives either as uri, path and
 * bitmap, or as a bitmap alone, through the two getImageBitmap callbacks. A bitmap can then be
 * written out as an upload file through ImageFile. Subclasses decide what each form of the image
 * is used for.
 */
package cn.melvirio.xihihiuser.base;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.xihihiuser.utils.ImageFile;

import java.io.File;

/**
 * Base of the screens that take a photo or pick one from the gallery: the picked image is handed
 * to getImageBitmap, and bitmapToFile turns a bitmap into a file to upload.
 */
public abstract class BaseImageActivity<P extends BasePresenter> extends BaseActivity<P> {

	/**
	 * A picked image: its uri, its path on the device and its bitmap.
	 */
	public abstract void getImageBitmap(Uri imageUri, String imagePath, Bitmap imageBitmap);

	/**
	 * A picked (or cropped) image as a bitmap.
	 */
	public abstract void getImageBitmap(Bitmap imageBitmap);

	/**
	 * Writes the bitmap to a new JPEG file in the cache folder (see ImageFile.compressImage).
	 */
	public File bitmapToFile(Bitmap bitmap) {
		// Returns the file ImageFile gives back, unchanged.
		return ImageFile.compressImage(bitmap);
	}
}
