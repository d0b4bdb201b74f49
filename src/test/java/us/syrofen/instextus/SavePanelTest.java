/*
 * Drives the save panel of the main screen under Robolectric and checks what each action leaves
 * behind. Each test starts a fresh activity through Screen.start and opens the panel with press.
 * The photo album test then inspects an insert into the shadow content resolver. The share and
 * email tests inspect the ACTION_SEND that sent takes out of the started chooser.
 * assertCanvasPicture reads the saved picture back through the content resolver and compares it
 * with the live canvas.
 */
package us.syrofen.instextus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import us.syrofen.instextus.components.CustomTextView;
import us.syrofen.instextus.components.SyrofenView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePanelTest {

	@Test
	public void photoAlbumSavesTheCanvasToTheMediaStore() throws Exception {
		MainActivity activity = Screen.start();
		press(activity, R.id.photoAlbumButton);

		assertEquals("Saved to the photo album", ShadowToast.getTextOfLatestToast());
		ShadowContentResolver.InsertStatement insert =
				shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals("image/png", insert.getContentValues().get(MediaStore.Images.Media.MIME_TYPE));
		// The row is read back as id 1 appended to the insert URI, which the test expects for the
		// first insert into the shadow resolver.
		assertCanvasPicture(activity, ContentUris.withAppendedId(insert.getUri(), 1));
	}

	@Test
	public void shareOffersTheSavedPictureWithoutRemoveButtons() throws Exception {
		MainActivity activity = Screen.start();
		activity.findViewById(R.id.addTextButton).performClick();
		SyrofenView canvas = Screen.canvas(activity);
		// Index 1, in drawing order, is taken as the text added just above. A down touch at (5, 5)
		// on it is what the next assertion expects to show a remove button.
		Screen.touch(Screen.children(canvas, CustomTextView.class).get(1), MotionEvent.ACTION_DOWN, 5, 5);
		View remove = Screen.children(canvas, ImageButton.class).get(0);
		assertEquals(View.VISIBLE, remove.getVisibility());

		press(activity, R.id.shareButton);

		// Sharing must have hidden the remove button before the canvas was captured.
		assertEquals(View.GONE, remove.getVisibility());
		Intent send = sent(activity);
		assertEquals("image/png", send.getType());
		assertCanvasPicture(activity, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emailAttachesTheSavedPicture() throws Exception {
		MainActivity activity = Screen.start();
		press(activity, R.id.emailButton);

		Intent send = sent(activity);
		assertEquals("message/rfc822", send.getType());
		assertEquals("Instextus", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertCanvasPicture(activity, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Makes the same two clicks a user makes: first the save button, then the given action found
	 * inside saveActionView.
	 */
	private static void press(MainActivity activity, int button) {
		activity.findViewById(R.id.saveButton).performClick();
		activity.findViewById(R.id.saveActionView).findViewById(button).performClick();
	}

	/** The ACTION_SEND that the started chooser offers. */
	private static Intent sent(MainActivity activity) {
		// getNextStartedActivity takes the oldest started intent not yet consumed, so a second
		// call in one test would return a later intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	/**
	 * Width and height must equal the canvas exactly, and the pixel at (160, 10) must equal the
	 * one MainActivityTest.picture renders from the canvas now.
	 */
	private static void assertCanvasPicture(MainActivity activity, Uri uri) throws Exception {
		ContentResolver resolver = activity.getContentResolver();
		Bitmap saved;
		// try-with-resources closes the stream even if decoding throws. decodeStream returns null
		// for data it cannot read, and that null would make the size checks throw.
		try (InputStream in = resolver.openInputStream(uri)) {
			saved = BitmapFactory.decodeStream(in);
		}
		SyrofenView canvas = Screen.canvas(activity);
		assertEquals(canvas.getWidth(), saved.getWidth());
		assertEquals(canvas.getHeight(), saved.getHeight());
		assertEquals(MainActivityTest.picture(canvas).getPixel(160, 10), saved.getPixel(160, 10));
	}
}
