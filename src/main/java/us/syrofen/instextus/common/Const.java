package us.syrofen.instextus.common;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Const {
	// Maximum text length.
	public static final int LIMITED_TEXT_LENGTH = 100;
	// Default intial text on main screen.
	public static final String DEFAULT_INPUT_TEXT = "Touch me";

	// Media thumbnail width and height.
	public static final int THUMB_WIDTH_DP = 85, THUMB_HEIGHT_DP = 85;
	/**
	 * Step between thumbnails; 90 minus the 85 width leaves a 5dp gap.
	 */
	public static final int THUMB_PADDING_DP = 90;

	// Fonts
	// Index of selected font in supported fonts list.
	public static final String SELECTED_FONT_INDEX = "selected_font_index";
	// Whether a pro font is selected.
	public static final String PRO_FONT_SELECTED = "pro_font_selected";

	// Emoticons
	public static final int EMOTICON_WIDTH_DP = 54, EMOTICON_HEIGHT_DP = 54;
	/**
	 * Step between emoticons; 60 minus 54 leaves a 6dp gap.
	 */
	public static final int EMOTICON_PADDING_DP = 60;

	// Store fonts loaded on memeory.
	public static List<Typeface> FREE_FONTS = new ArrayList<Typeface>();
	/**
	 * Shared static lists hold loaded fonts for the whole app.
	 */
	public static List<Typeface> PRO_FONTS = new ArrayList<Typeface>();
}
