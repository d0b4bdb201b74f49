/*
 * Builds one emoticon pack from a JSON object. Whether the pack counts as bought comes from a
 * stored preference flag, with the JSON value as fallback. Its emoticons are loaded in array order
 * under the pack's identifier.
 */
package us.syrofen.instextus.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonPack {

	private boolean bought;
	/**
	 * Package-visible; load is where it is set.
	 */
	List<Emoticon> items;

	public boolean isBought() {
		return bought;
	}

	public List<Emoticon> getItems() {
		return items;
	}

	/**
	 * Reads one pack and its emoticon file names from JSON. A missing required key throws
	 * JSONException.
	 */
	public static EmoticonPack load(final Context context, JSONObject jsonPack)
			throws JSONException {
		EmoticonPack pack = new EmoticonPack();

		String id = jsonPack.getString("identifier");
		String productId = jsonPack.getString("productId");

		// A stored true flag wins; a stored false or missing flag falls through to the JSON value.
		SharedPreferences prefs = context.getSharedPreferences("instextus",
				Context.MODE_PRIVATE);
		// Same rule as FramePack: a true flag under the product id wins, else JSON "bought" 1.
		boolean bought = prefs.getBoolean(productId, false);
		if (!bought) {
			// The "bought" key is only read when no true flag is stored, so a missing key throws
			// only then.
			bought = jsonPack.getInt("bought") == 1;
		}
		pack.bought = bought;

		// Emoticons keep the JSON array order.
		List<Emoticon> emoticons = new ArrayList<Emoticon>();
		JSONArray jsonEmoticons = jsonPack.getJSONArray("emoticons");
		for (int i = 0; i < jsonEmoticons.length(); i++) {
			// Each emoticon is loaded from the pack identifier and its file name; if one load
			// throws, the whole pack fails.
			emoticons.add(Emoticon.load(context, id, jsonEmoticons.getString(i)));
		}
		pack.items = emoticons;

		return pack;
	}
}
