/*
 * Checks that a picture from the gallery or the camera replaces the canvas and appears behind
 * every frame thumbnail. Results are fed to MainActivity through the shadow activity. The gallery
 * picture is served from a registered content Uri, and the camera picture arrives as a Bitmap
 * extra. A cancelled pick must leave the template's pixels unchanged.
 */
package us.syrofen.instextus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import us.syrofen.instextus.components.SyrofenView;
import us.syrofen.instextus.components.ThumbButton;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnPhotoTest {

	@Test
	public void pickedAndTakenPicturesBecomeTheCanvas() throws Exception {
		MainActivity activity = Screen.start();
		SyrofenView canvas = Screen.canvas(activity);
		// Pixel (160, 300) lies in the canvas; this is the template's value before any photo.
		int template = MainActivityTest.picture(canvas).getPixel(160, 300);

		activity.findViewById(R.id.homeActionView).findViewById(R.id.photoAlbumButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// A cancelled result with no data must change nothing.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals("a cancelled pick changes nothing", template,
				MainActivityTest.picture(canvas).getPixel(160, 300));

		Uri picked = Uri.parse("content://media/external/images/media/42");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		solid(Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The shadow content resolver serves these PNG bytes when the activity opens the picked
		// Uri.
		shadowOf(activity.getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertShown(activity, Color.MAGENTA);

		activity.findViewById(R.id.cameraButton).performClick();
		ShadowActivity.IntentForResult take = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		// The camera path skips decoding; the Bitmap itself rides in the "data" extra.
		shadowOf(activity).receiveResult(take.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", solid(Color.CYAN)));
		assertShown(activity, Color.CYAN);
	}

	private static Bitmap solid(int color) {
		// A 64 by 64 single-colour bitmap, so any pixel of it that is drawn shows that colour.
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		return picture;
	}

	/** The canvas, and the middle of every frame thumbnail on the frame panel, show this colour. */
	private static void assertShown(MainActivity activity, int color) {
		assertEquals(color, MainActivityTest.picture(Screen.canvas(activity)).getPixel(160, 300));
		activity.findViewById(R.id.frameButton).performClick();
		ViewGroup panel = (ViewGroup) activity.findViewById(R.id.frameLayout);
		Bitmap seen = MainActivityTest.picture(panel);
		int frames = 0;
		// ImageViews that are not ThumbButtons are the pictures behind the frames; the middle of
		// each is sampled.
		for (ImageView view : Screen.children(panel, ImageView.class)) {
			if (!(view instanceof ThumbButton)) {
				assertEquals(color, seen.getPixel((view.getLeft() + view.getRight()) / 2,
						(view.getTop() + view.getBottom()) / 2));
				frames++;
			}
		}
		// Two such pictures are expected, one for each bought frame.
		assertEquals(2, frames);
		// Switching back to home leaves the screen as the next step expects.
		activity.findViewById(R.id.homeButton).performClick();
	}
}
