/*
 * start builds each activity from an intent, moves the clock on, hands the activity to show, then
 * follows the intent that activity started. show prints the window's view tree through print,
 * prints the latest dialog if it is showing, and renders the decor view into a PNG. print walks
 * the views depth-first and writes one line per labelled visible view.
 */
package com.taldatec.vipshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): does the device's part. Launches the manifest's launcher activity, lets the
 * clock run, starts each activity the app asks for, prints each screen's views and writes
 * target/screens/<Activity>.png. Its name matches none of surefire's includes, so only
 * `mvn -q test -Dtest=Launch` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The loop ends once a screen has started no further activity, or when the package has no
		// launch intent.
		while (intent != null) {
			// The activity class is loaded by the name in the intent's component; asSubclass
			// throws ClassCastException if the class is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs create, start, postCreate and resume and makes the window visible, so the
			// views are laid out before show draws them.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Let the clock run: animations, the splash's 2.5 s, and work that other threads hand back.
			for (int i = 0; i < 30; i++) {
				// 30 rounds of 100 ms move the clock 3 s in total, past the 2.5 s splash; each
				// real 50 ms sleep lets other threads post results.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
			}
			show(activity);
			// Only the first intent this activity started is followed, because
			// getNextStartedActivity is called once per screen.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		// Screens that have already called finish are marked, but their window is still printed
		// and drawn.
		System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
		View root = activity.getWindow().getDecorView();
		print(root);
		// Only the most recent dialog is considered, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		File dir = new File("target/screens");
		// mkdirs does nothing if the folder exists; the file is named by the activity's simple
		// name, so a later run overwrites it.
		dir.mkdirs();
		// At w360dp-h640dp-xhdpi the density is 2, so the screen is 720 x 1280 px; createBitmap
		// rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A TextView is printed even without an id; views that are not VISIBLE are skipped, but
		// the recursion below still visits their children.
		if ((view.getId() != View.NO_ID || view instanceof TextView) && view.getVisibility() == View.VISIBLE) {
			String id = "-";
			try {
				// getResourceEntryName throws a RuntimeException for NO_ID or for an id it cannot
				// resolve, which leaves id as "-".
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// no id, or not the app's or the platform's
			}
			// Text is quoted so that an empty string still shows as a pair of quotes.
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(id + " " + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
