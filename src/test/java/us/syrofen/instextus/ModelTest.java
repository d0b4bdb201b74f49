/*
 * Checks what Model builds from the bundled assets. It covers each pack's bought state with and
 * without stored preference flags, the order and asset paths of templates, frames and emoticons,
 * and the conversion of template JSON fields into a degree, a Rect, a colour and a font size. Each
 * test resets the model first so that it is read fresh.
 */
package us.syrofen.instextus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import us.syrofen.instextus.model.FramePack;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.model.Syrofen;
import us.syrofen.instextus.model.SyrofenTheme;

/** The shipped content as Model reads it from the assets. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Screen.resetModel();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void packsAreBoughtByTheirJsonOrByAStoredProductId() throws Exception {
		Model model = Model.getInstance(app);
		// Expected order is three themes, then two frame packs, then two emoticon packs, as
		// assertBought lists them.
		assertBought(model, true, true, false, true, false, true, false);

		// Three locked packs get a true flag; the flag for love is false.
		app.getSharedPreferences("instextus", Context.MODE_PRIVATE).edit()
				.putBoolean("us.syrofen.instextus.theme.night", true)
				.putBoolean("us.syrofen.instextus.frame.deluxe", true)
				.putBoolean("us.syrofen.instextus.emoticon.party", true)
				.putBoolean("us.syrofen.instextus.theme.love", false).commit();
		// The model is reset so that the new flags are read.
		Screen.resetModel();
		// All seven are bought: true flags unlock, and a false flag for a pack whose JSON already
		// says bought takes nothing away.
		assertBought(Model.getInstance(app), true, true, true, true, true, true, true);
	}

	@Test
	public void itemsKeepTheirOrderAndPaths() throws Exception {
		Model model = Model.getInstance(app);
		List<Syrofen> classic = model.getThemes().get(0).getItems();
		assertEquals("sky", classic.get(0).getId());
		assertEquals("theme/classic/grass.png", classic.get(1).getBgPath());
		assertEquals("theme/classic/grass_thumb.png", classic.get(1).getThumbPath());
		FramePack basic = model.getFrames().get(0);
		assertEquals("frame/basic/red.png", basic.getItems().get(0).getFramePath());
		assertEquals("frame/basic/gold_thumb.png", basic.getItems().get(1).getThumbPath());
		assertEquals("emoticon/smiley/leaf.png",
				model.getEmoticons().get(0).getItems().get(2).getEmoticonPath());
	}

	@Test
	public void templateFieldsAreConverted() throws Exception {
		List<Syrofen> classic = Model.getInstance(app).getThemes().get(0).getItems();
		Syrofen sky = classic.get(0);
		assertEquals("no degree given", 0.0, sky.getDegree(), 0);
		assertEquals(-15.0, classic.get(1).getDegree(), 0);
		// Right is x plus w and bottom is y plus h, so edges 300 and 140 come from x 20 and y 40.
		assertEquals("x, y, w, h become edges", new Rect(20, 40, 300, 140), sky.getInputRect());
		// 0.2 times 255 is 51, or 0x33, and 0.4 times 255 is 102, or 0x66, with alpha full.
		assertEquals("0, 0.2, 0.4 of 255", 0xFF003366, sky.getColor());
		assertEquals(30, sky.getInputFontSize(), 0);
		assertNotNull(sky.getInputFont());
	}

	private static void assertBought(Model model, boolean... expected) {
		List<SyrofenTheme> themes = model.getThemes();
		boolean[] bought = {themes.get(0).isBought(), themes.get(1).isBought(), themes.get(2).isBought(),
				model.getFrames().get(0).isBought(), model.getFrames().get(1).isBought(),
				model.getEmoticons().get(0).isBought(), model.getEmoticons().get(1).isBought()};
		// Strings are compared so that a failure shows both whole arrays.
		assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(bought));
	}
}
