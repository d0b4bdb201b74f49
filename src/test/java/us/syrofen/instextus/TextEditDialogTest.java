/*
 * Checks the edit dialog that a canvas text opens when tapped. Saving writes the field into the
 * view, cancelling leaves it, and the title counts characters against a limit of 100 unless Model
 * is unlocked. Each test starts fresh through Screen.start, so the first CustomTextView holds its
 * starting text. Each dialog is read as the one Robolectric created last.
 */
package us.syrofen.instextus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.syrofen.instextus.components.CustomTextView;
import us.syrofen.instextus.model.Model;

@RunWith(RobolectricTestRunner.class)
public class TextEditDialogTest {

	/**
	 * new char[150] holds 150 '\0' characters, and replace turns each into 'x', giving 50 more
	 * than the locked limit.
	 */
	private static final String LONG = new String(new char[150]).replace('\0', 'x');

	@Test
	public void saveWritesTheTextAndCancelLeavesIt() throws Exception {
		MainActivity activity = Screen.start();
		CustomTextView text = Screen.children(Screen.canvas(activity), CustomTextView.class).get(0);

		Dialog dialog = edit(text);
		assertEquals("Touch me", field(dialog).getText().toString());
		// The title shows the current length over the limit: "Touch me" has 8 characters.
		assertEquals("Edit text (8/100)", title(dialog));
		field(dialog).setText("Hello");
		assertEquals("Edit text (5/100)", title(dialog));
		dialog.findViewById(R.id.saveDialogButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Hello", text.getText().toString());

		// A second tap opens a new dialog, which edit fetches again as the latest one.
		dialog = edit(text);
		field(dialog).setText("Goodbye");
		dialog.findViewById(R.id.cancelDialogButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Hello", text.getText().toString());
	}

	@Test
	public void onlyTheUnlockedVersionTakesMoreThan100Characters() throws Exception {
		MainActivity activity = Screen.start();
		CustomTextView text = Screen.children(Screen.canvas(activity), CustomTextView.class).get(0);

		Dialog dialog = edit(text);
		field(dialog).setText(LONG);
		// Of the 150 characters, the field keeps 100, so the count reads 100/100.
		assertEquals(100, field(dialog).length());
		assertEquals("Edit text (100/100)", title(dialog));
		dialog.findViewById(R.id.cancelDialogButton).performClick();

		// Unlocking is set on the shared Model before the next tap. The dialog opened after it
		// takes all 150 characters, and its title drops the /100.
		Model.getInstance(activity).setUnlocked(true);
		dialog = edit(text);
		field(dialog).setText(LONG);
		assertEquals(150, field(dialog).length());
		assertEquals("Edit text (150)", title(dialog));
	}

	/** Taps the text as a user does, which opens its edit dialog. */
	private static Dialog edit(CustomTextView text) {
		Screen.tap(text);
		// getLatestDialog returns the most recently created dialog, which is the one this tap
		// opened.
		return ShadowDialog.getLatestDialog();
	}

	private static EditText field(Dialog dialog) {
		return dialog.findViewById(R.id.textDialogTextView);
	}

	private static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.titleDialogTextView)).getText().toString();
	}
}
