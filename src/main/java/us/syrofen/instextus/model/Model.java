/*
 * Keeps a single shared Model that loads the theme, frame-pack and emoticon-pack lists from JSON
 * assets when it is first created. It also holds shared editing state: the current image and a
 * font size. Views fetch it through getInstance, read the lists and may set the image. Unlock
 * state is kept in the instextus shared preferences, the same file the theme and frame loaders
 * check for purchases.
 */
package us.syrofen.instextus.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model {

	/**
	 * Created lazily by getInstance; the context passed on that first call is kept for every later
	 * asset and preference access.
	 */
	private static Model instance = null;
	private Context context;
	private List<SyrofenTheme> themes;
	private List<FramePack> frames;
	private List<EmoticonPack> emoticons;
	private Bitmap image;
	/**
	 * fontSize stays 0 until setFontSize is called.
	 */
	private float fontSize;

	private Model(Context context) {
		this.context = context;
		this.themes = new ArrayList<SyrofenTheme>();
		this.frames = new ArrayList<FramePack>();
		this.emoticons = new ArrayList<EmoticonPack>();

		// The three loads run in this order and are independent; a failure in one does not stop
		// the next.
		setupThemes();
		setupFrames();
		setupEmoticons();
	}

	/**
	 * Later calls ignore their context argument and return the existing instance.
	 */
	public static Model getInstance(Context context) {
		if (Model.instance == null) {
			Model.instance = new Model(context);
		}

		return Model.instance;
	}

	public void setupThemes() {

		try (InputStream in = context.getAssets().open("theme/themes")) {
			byte[] buffer = new byte[512];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			// Reads the whole asset in 512-byte chunks until read returns -1, then decodes it at
			// once, so no character is split between chunks.
			int len = in.read(buffer);
			while (len != -1) {
				bytes.write(buffer, 0, len);
				len = in.read(buffer);
			}
			// The list is cleared only after the asset is fully read, so a missing asset keeps any
			// earlier themes. Any exception after this point ends the load silently and keeps the
			// themes added before the failure.
			themes.clear();
			JSONObject jsonObj = new JSONObject(bytes.toString());

			JSONArray jsonThemes = jsonObj.getJSONArray("themes");
			for (int i = 0; i < jsonThemes.length(); i++) {
				SyrofenTheme theme = SyrofenTheme.load(context,
						jsonThemes.getJSONObject(i));
				themes.add(theme);
			}

		} catch (Exception e) {
		}
	}

	public void setupFrames() {

		try (InputStream in = context.getAssets().open("frame/frames")) {
			byte[] buffer = new byte[512];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			int len = in.read(buffer);
			while (len != -1) {
				bytes.write(buffer, 0, len);
				len = in.read(buffer);
			}
			frames.clear();
			JSONObject jsonObj = new JSONObject(bytes.toString());

			JSONArray jsonPacks = jsonObj.getJSONArray("packs");
			for (int i = 0; i < jsonPacks.length(); i++) {
				FramePack pack = FramePack.load(context,
						jsonPacks.getJSONObject(i));
				frames.add(pack);
			}

		} catch (Exception e) {
		}
	}

	public void setupEmoticons() {

		try (InputStream in = context.getAssets().open("emoticon/emoticons")) {
			byte[] buffer = new byte[512];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			int len = in.read(buffer);
			while (len != -1) {
				bytes.write(buffer, 0, len);
				len = in.read(buffer);
			}
			// Goes through getEmoticons, so it clears and fills whichever list setEmoticons last
			// installed.
			getEmoticons().clear();
			JSONObject jsonObj = new JSONObject(bytes.toString());

			JSONArray jsonPacks = jsonObj.getJSONArray("packs");
			for (int i = 0; i < jsonPacks.length(); i++) {
				EmoticonPack pack = EmoticonPack.load(this.context,
						jsonPacks.getJSONObject(i));
				getEmoticons().add(pack);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Defaults to false when the unlock key has never been written.
	 */
	public boolean isUnlocked() {
		return context.getSharedPreferences("instextus", Context.MODE_PRIVATE)
				.getBoolean("unlock", false);
	}

	public void setUnlocked(boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("instextus",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("unlock", value);
		// commit writes the change synchronously before returning.
		editor.commit();
	}

	public List<SyrofenTheme> getThemes() {
		return themes;
	}

	public void setThemes(List<SyrofenTheme> themes) {
		this.themes = themes;
	}

	public List<FramePack> getFrames() {
		return frames;
	}

	public void setFrames(List<FramePack> frames) {
		this.frames = frames;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public List<EmoticonPack> getEmoticons() {
		return emoticons;
	}

	public void setEmoticons(List<EmoticonPack> emoticons) {
		this.emoticons = emoticons;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
}
