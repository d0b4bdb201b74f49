/*
 * Describes a purchasable theme parsed from one JSON object: its ids, name, price, thumbnail and
 * sample paths, bought flag and list of Syrofen templates. load fills the fields and decides the
 * bought flag from the instextus shared preferences, with a JSON fallback. It then loads each
 * template in order, using the theme id as the path prefix.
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

public class SyrofenTheme {

	private String id;
	private String productId;
	private String name;
	private String thumbPath;
	private String samplePath;
	private Bitmap thumb;
	private Double price;
	private boolean bought;
	List<Syrofen> items;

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

	public String getSamplePath() {
		return samplePath;
	}

	public void setSamplePath(String samplePath) {
		this.samplePath = samplePath;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public boolean isBought() {
		return bought;
	}

	public void setBought(boolean bought) {
		this.bought = bought;
	}

	public List<Syrofen> getItems() {
		return items;
	}

	public void setItems(List<Syrofen> items) {
		this.items = items;
	}

	public static SyrofenTheme load(final Context context, JSONObject jsonTheme)
			throws JSONException {
		SyrofenTheme theme = new SyrofenTheme();

		theme.setId(jsonTheme.getString("identifier"));
		theme.setProductId(jsonTheme.getString("productId"));
		theme.setName(jsonTheme.getString("name"));
		// Thumbnail and sample paths use fixed names inside theme/<id>/ and are not read from
		// JSON.
		theme.setThumbPath("theme/" + theme.getId() + "/theme.thumb");
		theme.setSamplePath("theme/" + theme.getId() + "/theme.sample");
		theme.setPrice(jsonTheme.getDouble("price"));

		SharedPreferences prefs = context.getSharedPreferences("instextus",
				Context.MODE_PRIVATE);
		// A stored true under the product id marks the theme bought regardless of JSON; otherwise
		// a JSON bought value of 1 does. The JSON key is read only when preferences lack a
		// purchase.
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
		
		List<Syrofen> instexts = new ArrayList<Syrofen>();
		JSONArray jsonInstexts = jsonTheme.getJSONArray("instexts");
		// Every template is loaded eagerly, including its font from assets. One failing entry
		// throws and aborts this theme, and in Model.setupThemes it also stops every theme after
		// it.
		for (int i = 0; i < jsonInstexts.length(); i++) {
			Syrofen syrofen = Syrofen.load(context, theme.getId(),
					jsonInstexts.getJSONObject(i));
			instexts.add(syrofen);
		}
		theme.setItems(instexts);

		return theme;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
}
