/*
 * Describes one text template of a theme: asset paths for its thumbnail and background, the
 * rotation degree, the rectangle where text goes, and its font, size and color. It also holds
 * bitmaps that are filled in later. load builds a template from a JSON entry, resolving paths
 * under the theme folder and converting the rect and color. The constructor that takes a bitmap
 * instead gives a blank template with fixed defaults.
 */
package us.syrofen.instextus.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Syrofen {

	private String id;
	private String themeId;
	private String thumbPath;
	private String bgPath;
	private Bitmap thumb;
	private boolean hasPhoto;
	private Double degree;
	private Rect inputRect;
	private Typeface inputFont;
	private int inputFontSize;
	private int color;
	List<Bitmap> photos;
	private Bitmap background;

	/**
	 * Leaves degree, inputRect and inputFont null and sets size and color to 0; load sets all of
	 * these.
	 */
	public Syrofen() {
	}

	/**
	 * Defaults are no rotation, an empty rect at the origin, size 36 and opaque black; the bitmap
	 * is kept as the background.
	 */
	public Syrofen(Bitmap background) {
		this.background = background;
		this.degree = 0.0;
		this.inputRect = new Rect(0, 0, 0, 0);
		this.inputFontSize = 36;
		this.color = Color.BLACK;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getBgPath() {
		return bgPath;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	public boolean isHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(boolean hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public Double getDegree() {
		return degree;
	}

	public void setDegree(Double degree) {
		this.degree = degree;
	}

	public Rect getInputRect() {
		return inputRect;
	}

	public void setInputRect(Rect inputRect) {
		this.inputRect = inputRect;
	}

	public Typeface getInputFont() {
		return inputFont;
	}

	public void setInputFont(Typeface inputFont) {
		this.inputFont = inputFont;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public List<Bitmap> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Bitmap> photos) {
		this.photos = photos;
	}

	public static Syrofen load(final Context context, String themeId,
			JSONObject jsonSyrofen) throws JSONException {
		Syrofen syrofen = new Syrofen();

		syrofen.setId(jsonSyrofen.getString("identifier"));
		syrofen.setThumbPath("theme/" + themeId + "/"
				+ jsonSyrofen.getString("thumb"));
		syrofen.setBgPath("theme/" + themeId + "/"
				+ jsonSyrofen.getString("background"));
		// degree is optional and falls back to 0.0 when the key is absent.
		Double degree = 0.0;
		if (jsonSyrofen.has("degree")) {
			degree = jsonSyrofen.getDouble("degree");
		}
		syrofen.setDegree(degree);
		JSONObject jsonRect = jsonSyrofen.getJSONObject("inputRect");
		// JSON gives x, y, width and height, but Rect takes left, top, right and bottom, so width
		// and height are added to the origin. For example, x 10, y 20, w 100 and h 40 give
		// Rect(10, 20, 110, 60).
		Rect rect = new Rect(jsonRect.getInt("x"), jsonRect.getInt("y"),
				jsonRect.getInt("x") + jsonRect.getInt("w"),
				jsonRect.getInt("y") + jsonRect.getInt("h"));
		syrofen.setInputRect(rect);
		JSONObject jsonFont = jsonSyrofen.getJSONObject("inputFont");
		Typeface font;
		// Loads font/<name>.ttf from assets; any failure leaves the font null instead of failing
		// the load. A missing inputFont object or size key still throws.
		try {
			font = Typeface.createFromAsset(context.getAssets(), "font/"
					+ jsonFont.getString("name") + ".ttf");
		} catch (Exception e) {
			font = null;
		}
		syrofen.setInputFont(font);
		syrofen.setInputFontSize(jsonFont.getInt("size"));
		
		JSONObject jsonColor = jsonSyrofen.getJSONObject("inputColor");
		// Channels arrive as fractions and are scaled to 0 to 255 with truncation, so 0.5 gives
		// 127.
		int r = (int) (jsonColor.getDouble("r") * 255);
		int g = (int) (jsonColor.getDouble("g") * 255);
		int b = (int) (jsonColor.getDouble("b") * 255);
		
		int a = 255;
		// Packs opaque ARGB: r 1.0, g 0.5 and b 0 give 0xFFFF7F00. The masks keep only the low 8
		// bits, so a fraction above 1 wraps: 1.2 gives 306, which becomes 50.
		int color = (a << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
		syrofen.setColor(color);

		return syrofen;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public int getInputFontSize() {
		return inputFontSize;
	}

	public void setInputFontSize(int inputFontSize) {
		this.inputFontSize = inputFontSize;
	}

	public Bitmap getBackground() {
		return background;
	}

	public void setBackground(Bitmap background) {
		this.background = background;
	}

}
