/*
 * Describes a purchasable pack of frames parsed from one JSON object: its ids, name, thumbnail
 * path, bought flag and list of Frame entries. load reads the fields and resolves the bought flag
 * from shared preferences, with a JSON fallback. It then builds each Frame, using the pack id as
 * the path prefix.
 */
package us.syrofen.instextus.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramePack {

	private String id;
	private String productId;
	private String name;
	private String thumbPath;
	private Bitmap thumb;
	private boolean bought;
	List<Frame> items;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public List<Frame> getItems() {
		return items;
	}

	public void setItems(List<Frame> items) {
		this.items = items;
	}

	/**
	 * True only when the pack id is exactly pro.
	 */
	public boolean isPro() {
		return getId() != null && "pro".equals(getId());
	}

	public static FramePack load(final Context context, JSONObject jsonTheme)
			throws JSONException {
		FramePack theme = new FramePack();

		theme.setId(jsonTheme.getString("identifier"));
		theme.setProductId(jsonTheme.getString("productId"));
		theme.setName(jsonTheme.getString("name"));
		// The thumbnail path sits under theme/, not frame/, and has the fixed name frame.thumb.
		theme.setThumbPath("theme/" + theme.getId() + "/frame.thumb");


		// A true value stored in the instextus preferences under the product id wins. Otherwise
		// the JSON bought value decides: 1 means bought, and any other number means not bought.
		// The JSON key is read only in that second case, so its absence fails the load only when
		// preferences hold no purchase.
		SharedPreferences prefs = context.getSharedPreferences("instextus",
				Context.MODE_PRIVATE);
		boolean bought = prefs.getBoolean(theme.getProductId(), false);
		if (!bought) {
			int boughtValue = jsonTheme.getInt("bought");
			if (boughtValue == 1) {
				bought = true;
			} else {
				bought = false;
			}
		}
		theme.setBought(bought);
		
		List<Frame> frames = new ArrayList<Frame>();
		JSONArray jsonFrames = jsonTheme.getJSONArray("frames");
		// Frames keep JSON order; one bad entry throws and aborts the whole pack.
		for (int i = 0; i < jsonFrames.length(); i++) {
			Frame frame = Frame.load(context, theme.getId(),
					jsonFrames.getJSONObject(i));
			frames.add(frame);
		}
		theme.setItems(frames);

		return theme;
	}

	public boolean isBought() {
		return bought;
	}

	public void setBought(boolean bought) {
		this.bought = bought;
	}
}
