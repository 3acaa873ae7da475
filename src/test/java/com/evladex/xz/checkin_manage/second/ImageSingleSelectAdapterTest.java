/*
 * Checks that ImageSingleSelectAdapter, given file names and a folder, first shows its placeholder
 * and unselected drawables, then swaps in the image decoded from disk. A red 7 by 5 PNG is written
 * as b.png, and row 1 is asked for. The asynchronous load is waited for until the bitmap's width
 * matches. This test needs no stub server, so it runs with the plain Robolectric runner and
 * borrows only ServerCase.waitFor.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evladex.xz.checkin_manage.ServerCase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album's single-choice adapter over a folder's file names. */
@RunWith(RobolectricTestRunner.class)
public class ImageSingleSelectAdapterTest {

	@Test
	public void aRowShowsTheDefaultPicturesThenTheFilesImage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File dir = Files.createTempDirectory("album").toFile();
		// The odd 7 by 5 size lets the wait tell the decoded file apart from the placeholder
		// drawable.
		Bitmap red = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "b.png"))) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageSingleSelectAdapter adapter = new ImageSingleSelectAdapter(app, Arrays.asList("a.png", "b.png"),
				R.layout.adapter_image_item, dir.getPath());
		View row = adapter.getView(1, null, new FrameLayout(app));
		ImageView image = row.findViewById(R.id.id_item_image);
		ImageView select = row.findViewById(R.id.id_item_select);
		// Before the file is decoded, the row shows the resource placeholders, which is why their
		// resource ids can be read here.
		assertEquals(R.drawable.pictures_no, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.picture_unselected, shadowOf(select.getDrawable()).getCreatedFromResId());
		ServerCase.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 7);
		// The pixel at (3, 2) lies inside the 7 by 5 image and must still be red after the PNG
		// round trip.
		assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(3, 2));
	}
}
