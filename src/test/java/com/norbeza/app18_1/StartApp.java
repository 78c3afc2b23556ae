package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the launcher activity under Robolectric against the backend
 * stand-in, follows the app to its first real screen, prints it and saves its picture to
 * target/start.png. Its name keeps it out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norbeza.app18_1");
		System.out.println("Launcher: " + launcher.getComponent().getClassName());
		Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
		String next = started().getComponent().getClassName();
		Activity screen;
		AdapterView<?> list = null;
		if (next.equals(AppInfo.class.getName())) {
			screen = Robolectric.buildActivity(AppInfo.class).setup().get();
		} else {
			Home home = loaded(Robolectric.buildActivity(Home.class).setup().get());
			list = home.listMenu != null ? home.listMenu : home.gridview;
			screen = home;
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Title: " + ((TextView) screen.findViewById(R.id.txtTitle)).getText());
		if (list != null) {
			for (String row : rows(list, R.id.txtText)) {
				System.out.println("Row: " + (row.isEmpty() ? "[header image]" : row));
			}
		}
		// let the row images arrive before the picture is taken
		long end = System.currentTimeMillis() + 2000;
		idleUntil(() -> System.currentTimeMillis() > end);
		View decor = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}
}
