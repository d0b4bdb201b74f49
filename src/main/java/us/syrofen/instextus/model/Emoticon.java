/*
 * Holds one emoticon's asset path and, once a caller sets it, its bitmap.
 */
package us.syrofen.instextus.model;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONException;

public class Emoticon {

	private String emoticonPath;
	private Bitmap emoticon;

	public String getEmoticonPath() {
		return emoticonPath;
	}

	public void setEmoticonPath(String emoticonPath) {
		this.emoticonPath = emoticonPath;
	}

	public Bitmap getEmoticon() {
		return emoticon;
	}

	public void setEmoticon(Bitmap emoticon) {
		this.emoticon = emoticon;
	}

	/**
	 * Only builds the path emoticon/<packId>/<value>, so pack a1 with value x.png gives
	 * emoticon/a1/x.png. The bitmap stays null until setEmoticon is called.
	 */
	public static Emoticon load(final Context context, String packId,
			String value) throws JSONException {
		Emoticon emoticon = new Emoticon();

		emoticon.setEmoticonPath("emoticon/" + packId + "/" + value);

		return emoticon;
	}

}
