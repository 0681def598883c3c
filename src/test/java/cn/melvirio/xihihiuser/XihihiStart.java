/*
 * A single test with no assertions, which fails only if the launcher can't be found or built or
 * the screenshot can't be drawn or written.
 */
package cn.melvirio.xihihiuser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (`mvn -q test -Pstart`, left out of ordinary test runs): launches the manifest's
 * launcher activity against the backend replacement, lets the looper run until the first requests
 * are answered, prints the texts on screen and saves target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class XihihiStart extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher class is loaded by name and must be an Activity, or asSubclass throws
		// ClassCastException.
		Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		settle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + screen.getName() + " on " + server.url() + " ==");
		System.out.print(texts(root));
		// The qualifiers give 360 by 720 dp at xhdpi, two pixels per dp, so the bitmap is 720 by
		// 1440 pixels; a root never laid out has size 0 and createBitmap would throw.
		Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screenshot));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved target/screen.png ==");
	}
}
