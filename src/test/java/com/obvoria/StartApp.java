package com.obvoria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app in its host. Launches Splash like the launcher, lets it go on
 * to Main, prints the activity that shows and its visible texts, and writes target/screen.png.
 * Not a test: it checks nothing. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity shown = AppHost.launch();
		View root = shown.getWindow().getDecorView();
		// A fixed 480 by 800 screen. Without measure and layout the views have no size, and both
		// the text list and the picture would come out empty.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		List<String> texts = new ArrayList<>();
		AppHost.visibleTexts(root, texts);
		System.out.println("Showing: " + shown.getClass().getName());
		System.out.println("Texts: " + texts);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, which under Maven is the project root, so
		// the file lands in target.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/screen.png");
	}
}
