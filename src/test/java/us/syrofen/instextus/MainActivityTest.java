/*
 * Exercises the main screen end to end through its views. Screen starts the activity and finds the
 * canvas and its children. The tests cover tab switching, template thumbnails, adding, dragging
 * and removing text, the font panel's controls, pinch resizing, frames and stamps, with outcomes
 * checked on text properties, layout margins and drawn pixels. The helpers read a rotation angle
 * back from a view's animation, render a view to a bitmap, and build two-pointer touch events.
 */
package us.syrofen.instextus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import us.syrofen.instextus.components.CustomTextView;
import us.syrofen.instextus.components.EmoticonView;
import us.syrofen.instextus.components.SyrofenView;
import us.syrofen.instextus.components.ThumbButton;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.model.Syrofen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * The same tab order that MainActivity maps to flipper children.
	 */
	private static final int[] TABS = {R.id.homeButton, R.id.frameButton, R.id.fontButton,
			R.id.stampButton, R.id.saveButton};

	@Test
	public void eachTabShowsItsPanelAndIsMarked() throws Exception {
		MainActivity activity = Screen.start();
		ViewFlipper panels = activity.findViewById(R.id.actionViewFlipper);
		assertEquals(R.id.homeActionView, panels.getCurrentView().getId());
		assertTrue(activity.findViewById(R.id.homeButton).isSelected());

		// Going backwards makes the first click move away from home, and only the clicked tab may
		// end up selected.
		for (int i = TABS.length - 1; i >= 0; i--) {
			activity.findViewById(TABS[i]).performClick();
			assertEquals(i, panels.getDisplayedChild());
			for (int tab : TABS) {
				assertEquals(tab == TABS[i], activity.findViewById(tab).isSelected());
			}
		}
	}

	@Test
	public void templateThumbnailPutsItsTextOnTheCanvas() throws Exception {
		MainActivity activity = Screen.start();
		ViewGroup thumbs = activity.findViewById(R.id.thumbLayout);
		// The first theme's templates each get one ThumbButton, three in all.
		assertEquals(3, Screen.children(thumbs, ThumbButton.class).size());

		// Child 1 is the second template, and the code below compares against the second item of
		// theme 0.
		thumbs.getChildAt(1).performClick();

		Syrofen grass = Model.getInstance(activity).getThemes().get(0).getItems().get(1);
		List<CustomTextView> texts = Screen.children(Screen.canvas(activity), CustomTextView.class);
		assertEquals(1, texts.size());
		CustomTextView text = texts.get(0);
		assertEquals("Touch me", text.getText().toString());
		assertSame(grass.getInputFont(), text.getTypeface());
		assertEquals(Color.rgb(204, 0, 0), text.getCurrentTextColor());
		assertEquals(36f, text.getTextSize(), 0.01f);
		assertEquals(-15f, angle(text), 0.5f);
		// Reads the canvas background near the top centre, which the grass template is expected to
		// paint.
		assertEquals(0xFFA5D6A7, picture(Screen.canvas(activity)).getPixel(160, 10));
	}

	@Test
	public void addedTextIsDraggedAndRemovedByItsButton() throws Exception {
		MainActivity activity = Screen.start();
		SyrofenView canvas = Screen.canvas(activity);
		activity.findViewById(R.id.addTextButton).performClick();
		List<CustomTextView> texts = Screen.children(canvas, CustomTextView.class);
		// The starting template's text is child 0 and the added one follows it.
		assertEquals(2, texts.size());
		CustomTextView added = texts.get(1);
		View remove = Screen.children(canvas, ImageButton.class).get(0);

		Screen.touch(added, MotionEvent.ACTION_DOWN, 50, 50);
		Screen.touch(added, MotionEvent.ACTION_MOVE, 80, 70);
		Screen.touch(added, MotionEvent.ACTION_UP, 80, 70);
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) added.getLayoutParams();
		// The margins are expected to move by the pointer's travel, 80 minus 50 and 70 minus 50.
		assertEquals(30, at.leftMargin);
		assertEquals(20, at.topMargin);
		// No dialog may be open after the drag, so a drag must not count as a tap on the text.
		assertNull("a drag opens no editor", ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, remove.getVisibility());

		remove.performClick();
		assertEquals(1, Screen.children(canvas, CustomTextView.class).size());
		assertEquals(View.GONE, remove.getVisibility());
	}

	@Test
	public void fontPanelStylesTheSelectedText() throws Exception {
		MainActivity activity = Screen.start();
		CustomTextView text = Screen.children(Screen.canvas(activity), CustomTextView.class).get(0);
		activity.findViewById(R.id.fontButton).performClick();

		activity.findViewById(R.id.fontSizeButton).performClick();
		((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(80);
		assertEquals(40f, text.getTextSize(), 0.01f);

		activity.findViewById(R.id.colorPickerButton).performClick();
		((ViewGroup) activity.findViewById(R.id.colorLayout)).getChildAt(6).performClick();
		assertEquals(0xFFFF0000, text.getCurrentTextColor());

		activity.findViewById(R.id.glowEffectButton).performClick();
		assertEquals(Color.BLACK, text.getShadowColor());
		assertEquals(4f, text.getShadowRadius(), 0.01f);

		activity.findViewById(R.id.rotateButton).performClick();
		((SeekBar) activity.findViewById(R.id.rotateSeekBar)).setProgress(270);
		assertEquals(90f, angle(text), 0.5f);
	}

	@Test
	public void pinchResizesTheText() throws Exception {
		MainActivity activity = Screen.start();
		CustomTextView text = Screen.children(Screen.canvas(activity), CustomTextView.class).get(0);
		assertEquals(30f, text.getTextSize(), 0.01f);

		Screen.touch(text, MotionEvent.ACTION_DOWN, 100, 100);
		// The pointers sit at x 100 and 150, a spread of 50; the move widens it to 60, and the
		// expected 36 equals the starting 30 scaled by 60/50.
		text.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_2_DOWN, 150));
		text.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 160));
		assertEquals("the spread grew from 50 to 60", 36f, text.getTextSize(), 0.01f);
		// The spread jumps to 300; the size must stay at 36.
		text.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 400));
		assertEquals("a step past 56 is dropped", 36f, text.getTextSize(), 0.01f);
		Screen.touch(text, MotionEvent.ACTION_UP, 100, 100);
		assertNull("a pinch opens no editor", ShadowDialog.getLatestDialog());
	}

	@Test
	public void framePanelShowsAndClearsTheBoughtFrames() throws Exception {
		MainActivity activity = Screen.start();
		SyrofenView canvas = Screen.canvas(activity);
		activity.findViewById(R.id.frameButton).performClick();
		List<ThumbButton> frames = Screen.children(
				(ViewGroup) activity.findViewById(R.id.frameLayout), ThumbButton.class);
		assertEquals("no frame, red, gold", 3, frames.size());
		// Pixel (12, 160) lies near the left edge; its value is taken before any frame so that "no
		// frame" can be checked against it.
		int sky = picture(canvas).getPixel(12, 160);

		frames.get(1).performClick();
		assertEquals(0xFFE53935, picture(canvas).getPixel(12, 160));
		frames.get(2).performClick();
		assertEquals(0xFFFFB300, picture(canvas).getPixel(12, 160));
		frames.get(0).performClick();
		assertEquals(sky, picture(canvas).getPixel(12, 160));
	}

	@Test
	public void stampPanelPutsMovesAndRemovesEmoticons() throws Exception {
		MainActivity activity = Screen.start();
		SyrofenView canvas = Screen.canvas(activity);
		activity.findViewById(R.id.stampButton).performClick();
		List<ThumbButton> stamps = Screen.children(
				(ViewGroup) activity.findViewById(R.id.emoticonLayout), ThumbButton.class);
		assertEquals("sun, heart, leaf", 3, stamps.size());

		stamps.get(0).performClick();
		EmoticonView sun = Screen.children(canvas, EmoticonView.class).get(0);
		int left = ((RelativeLayout.LayoutParams) sun.getLayoutParams()).leftMargin;
		Screen.touch(sun, MotionEvent.ACTION_DOWN, 10, 10);
		Screen.touch(sun, MotionEvent.ACTION_MOVE, 25, 10);
		// The sticker's left margin must follow the pointer's 15 pixel horizontal travel.
		assertEquals(left + 15, ((RelativeLayout.LayoutParams) sun.getLayoutParams()).leftMargin);
		// The sticker's own remove button takes only that sticker away.
		Screen.children(sun, ImageButton.class).get(0).performClick();
		assertTrue(Screen.children(canvas, EmoticonView.class).isEmpty());

		stamps.get(1).performClick();
		stamps.get(2).performClick();
		activity.findViewById(R.id.removeAllEmoticonsButton).performClick();
		// The remove-all button only asks first, so both stickers are still there.
		assertEquals(2, Screen.children(canvas, EmoticonView.class).size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog button's handler runs from the main looper, so the looper is idled before the
		// check.
		ShadowLooper.idleMainLooper();
		assertTrue(Screen.children(canvas, EmoticonView.class).isEmpty());
	}

	/** The angle that a text's rotation holds it at, in degrees. */
	private static float angle(View view) {
		// Rotation is held as a view Animation, so the angle is read from its transformation at
		// time 0.
		Animation rotation = view.getAnimation();
		rotation.initialize(100, 100, 100, 100);
		Transformation t = new Transformation();
		rotation.getTransformation(0, t);
		float[] x = {1, 0};
		// mapVectors ignores translation, so the pivot does not matter; a 90 degree rotation maps
		// (1, 0) to (0, 1) and atan2 gives 90.
		t.getMatrix().mapVectors(x);
		return (float) Math.toDegrees(Math.atan2(x[1], x[0]));
	}

	static Bitmap picture(View view) {
		// Pending main-looper work runs before drawing so that the picture reflects the latest
		// changes.
		ShadowLooper.idleMainLooper();
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		return picture;
	}

	/**
	 * Both pointers share y 100 and the first stays at x 100, so the spread between them is
	 * secondX minus 100.
	 */
	private static MotionEvent twoFingers(int action, float secondX) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = i == 0 ? 100 : secondX;
			at[i].y = 100;
		}
		// Pointer count 2 with ids 0 and 1; the remaining arguments are zero meta and button
		// state, precision 1, and zero device, edge, source and flags.
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
