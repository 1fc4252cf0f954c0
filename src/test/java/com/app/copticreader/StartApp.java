/*
 * Native graphics mode makes Robolectric really draw the decor view into the bitmap, so the saved
 * PNG shows the laid-out menu.
 */
package com.app.copticreader;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The start: launches the app, prints its main menu and saves a picture of the screen.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase
{
	@Test
	public void launch() throws Exception
	{
		CopticReader oReader = start();
		System.out.println(oReader.getTitle());
		for(int i = 0; i < oReader.getListAdapter().getCount(); i++) System.out.println("  " + rowText(oReader, i));

		View oView = oReader.getWindow().getDecorView();
		// The bitmap takes the decor view's size after layout and uses 32-bit ARGB pixels.
		Bitmap oBitmap = Bitmap.createBitmap(oView.getWidth(), oView.getHeight(), Bitmap.Config.ARGB_8888);
		oView.draw(new android.graphics.Canvas(oBitmap));
		try(FileOutputStream oStream = new FileOutputStream("target/screen.png"))
		{
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			oBitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
		}
		System.out.println("Screen saved in target/screen.png");
	}
}
