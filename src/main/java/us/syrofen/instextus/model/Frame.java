/*
 * Describes one frame of a pack by its thumbnail and frame asset paths, plus a thumbnail bitmap
 * that a caller may set later.
 */
package us.syrofen.instextus.model;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class Frame {

	private String thumbPath;
	private String framePath;
	private Bitmap thumb;
	

	public String getFramePath() {
		return framePath;
	}

	public void setFramePath(String framePath) {
		this.framePath = framePath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	/**
	 * Both paths get the prefix frame/<packId>/. A missing thumb or frame key makes getString
	 * throw JSONException, and no frame is built. The thumb bitmap is left null.
	 */
	public static Frame load(final Context context, String packId, JSONObject jsonFrame)
			throws JSONException {
		Frame frame = new Frame();

		frame.setThumbPath("frame/" + packId + "/" + jsonFrame.getString("thumb"));
		frame.setFramePath("frame/" + packId + "/" + jsonFrame.getString("frame"));

		return frame;
	}

}
