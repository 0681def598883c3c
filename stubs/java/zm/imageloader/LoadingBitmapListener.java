/*
 * Replacement of the maker's own library zm.* (image loader), which no registry serves: written
 * from how the app calls it, with only the members the app uses.
 */
package zm.imageloader;

import android.graphics.Bitmap;

/**
 * Told when {@link ZmImageLoader} has decoded an image as a Bitmap, or could not.
 */
public interface LoadingBitmapListener {

	void loadingBitmapSuccess(Bitmap bitmap);

	void loadingBitmapFailed();
}
