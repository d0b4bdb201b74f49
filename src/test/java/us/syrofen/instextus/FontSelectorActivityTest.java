/*
 * Drives FontSelectorActivity through Robolectric. A paused executor stands in for the AsyncTask
 * executor, which holds font loading until open runs it, so the loading Indicator can be seen up
 * and then gone. The tests check each list's row count, what a row click or the back button
 * returns, row text size on an xhdpi screen, and the way MainActivity applies a returned font to
 * the canvas text.
 */
package us.syrofen.instextus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.components.CustomTextView;
import us.syrofen.instextus.components.Indicator;

@RunWith(RobolectricTestRunner.class)
public class FontSelectorActivityTest {

	/**
	 * Nothing submitted here runs until runAll is called.
	 */
	private final PausedExecutorService fontLoader = new PausedExecutorService();

	@Before
	public void setUp() throws Exception {
		// Resets the model so each test starts from the shipped assets; the executor override
		// makes AsyncTask work wait on fontLoader.
		Screen.resetModel();
		ShadowPausedAsyncTask.overrideExecutor(fontLoader);
	}

	@Test
	public void rowsOfEachListReturnTheirIndexAndBackReturnsNothing() {
		FontSelectorActivity picker = open(null);
		ListView list = picker.findViewById(R.id.fontListView);
		// The free list has 10 rows and the pro list 54, so row 53 is the last pro row.
		assertEquals(10, list.getAdapter().getCount());
		list.performItemClick(null, 3, 3);
		assertPicked(picker, 3, false);

		picker = open(null);
		picker.findViewById(R.id.proFontButton).performClick();
		list = picker.findViewById(R.id.fontListView);
		assertEquals(54, list.getAdapter().getCount());
		list.performItemClick(null, 53, 53);
		assertPicked(picker, 53, true);

		picker = open(null);
		picker.findViewById(R.id.fontSelectorBackButton).performClick();
		assertTrue(picker.isFinishing());
		// Back finishes with RESULT_CANCELED; MainActivity ignores such a result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void rowTextIs14dpOnADenseScreen() {
		ListView list = open(null).findViewById(R.id.fontListView);
		TextView row = (TextView) list.getAdapter().getView(0, null, list);
		// xhdpi is twice the base density, so 14dp is drawn at 28 pixels.
		assertEquals(28f, row.getTextSize(), 0.01f);
	}

	@Test
	public void pickedFontReachesTheSelectedText() throws Exception {
		MainActivity main = Screen.start();
		CustomTextView text = Screen.children(Screen.canvas(main), CustomTextView.class).get(0);
		Typeface template = text.getTypeface();
		main.findViewById(R.id.fontButton).performClick();

		main.findViewById(R.id.fontPickerButton).performClick();
		// The request is taken from the shadow and answered by hand with the picker's real result
		// code and Intent.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		FontSelectorActivity picker = open(request.intent);
		picker.findViewById(R.id.fontSelectorBackButton).performClick();
		shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		// A cancelled pick must leave the exact Typeface object in place.
		assertSame("back keeps the font", template, text.getTypeface());

		main.findViewById(R.id.fontPickerButton).performClick();
		request = shadowOf(main).getNextStartedActivityForResult();
		picker = open(request.intent);
		picker.findViewById(R.id.proFontButton).performClick();
		((ListView) picker.findViewById(R.id.fontListView)).performItemClick(null, 7, 7);
		shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		// Pro row 7 is expected to give the same object as Const.PRO_FONTS.get(7), as MainActivity
		// looks it up.
		assertSame(Const.PRO_FONTS.get(7), text.getTypeface());
	}

	/** Opens the picker and lets its fonts load, with the indicator up until they have. */
	private FontSelectorActivity open(Intent intent) {
		FontSelectorActivity picker = Robolectric.buildActivity(FontSelectorActivity.class, intent)
				.setup().get();
		// The Indicator has to be showing before the loader runs.
		Dialog indicator = ShadowDialog.getLatestDialog();
		assertTrue(indicator instanceof Indicator);
		assertTrue(indicator.isShowing());
		fontLoader.runAll();
		// Idling runs what the load posts back to the main thread, after which the Indicator must
		// be dismissed.
		ShadowLooper.idleMainLooper();
		assertFalse(indicator.isShowing());
		return picker;
	}

	private static void assertPicked(FontSelectorActivity picker, int index, boolean pro) {
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(index, result.getIntExtra(Const.SELECTED_FONT_INDEX, -1));
		// The default is the opposite of the expected flag, so a missing extra fails the
		// assertion.
		assertEquals(pro, result.getBooleanExtra(Const.PRO_FONT_SELECTED, !pro));
	}
}
