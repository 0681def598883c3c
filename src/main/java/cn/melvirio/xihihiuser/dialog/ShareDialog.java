/*
 * When any share button is tapped, the sheet closes first. Then the activity content is drawn into
 * a bitmap and saved as a JPEG through ImageFile. The file's path goes to the matching ShareUtils
 * call along with a fresh MyPlatformActionListener. Cancel only closes the sheet. The dialog's
 * context must be an Activity, since it is cast to one for the capture.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.share.MyPlatformActionListener;
import cn.melvirio.xihihiuser.share.ShareUtils;
import cn.melvirio.xihihiuser.utils.ImageFile;

import java.io.File;

/**
 * Bottom share sheet of the invite screen: WeChat, Moments, QQ or Qzone. The image shared is a
 * picture of the screen behind the sheet (the invite code and its QR code).
 */
public class ShareDialog extends BaseDialog {

	public ShareDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
		view.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
		view.findViewById(R.id.tv_share_moments).setOnClickListener(this);
		view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
		view.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		// Dismissed for every button, cancel included, before anything else happens.
		dismissDialog();
		if (v.getId() == R.id.tv_dialog_cancel) {
			return;
		}
		Activity activity = (Activity) context;
		// May be null; it is passed to ShareUtils unchanged.
		String image = screenImage(activity);
		MyPlatformActionListener listener = new MyPlatformActionListener(activity);
		switch (v.getId()) {
			case R.id.tv_share_wechat:
				ShareUtils.shareToWx(image, listener);
				break;
			case R.id.tv_share_moments:
				ShareUtils.shareToWzone(image, listener);
				break;
			case R.id.tv_share_qq:
				ShareUtils.ShareQQ(image, listener);
				break;
			case R.id.tv_share_qzone:
				ShareUtils.ShareToQzone(image, listener);
				break;
		}
	}

	/**
	 * The path of a JPEG of the activity's content; null when it has no size yet.
	 */
	private static String screenImage(Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		// A view not yet laid out has zero size, and Bitmap.createBitmap rejects a zero width or
		// height, so null is returned in that case.
		if (content == null || content.getWidth() == 0 || content.getHeight() == 0) {
			return null;
		}
		// ARGB_8888 takes 4 bytes per pixel; for example, 1080 x 1920 is about 8 MB before
		// compression.
		Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the content view tree as it is right now. Only what lies under
		// android.R.id.content ends up in the image.
		content.draw(new Canvas(bitmap));
		File file = ImageFile.compressImage(bitmap);
		return file == null ? null : file.getPath();
	}
}
