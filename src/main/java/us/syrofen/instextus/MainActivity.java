/*
 * Keeps the editing canvas and the five bottom panels in step. Every panel event ends in a call on
 * the shared SyrofenView. Photos come back through onActivityResult and become both the canvas and
 * the picture behind the frame thumbnails. Saving draws the canvas into the media store, and
 * sharing or mailing first saves and then sends the resulting content Uri. The panels report
 * through the listener interfaces, while the tabs and home buttons all go through onClick, which
 * sends anything it does not know to selectTab.
 */
package us.syrofen.instextus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.InputStream;
import java.io.OutputStream;

import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.components.EmoticonActionView;
import us.syrofen.instextus.components.FontActionView;
import us.syrofen.instextus.components.FrameActionView;
import us.syrofen.instextus.components.SaveActionView;
import us.syrofen.instextus.components.SyrofenView;
import us.syrofen.instextus.components.ThumbActionView;
import us.syrofen.instextus.model.Emoticon;
import us.syrofen.instextus.model.EmoticonPack;
import us.syrofen.instextus.model.Frame;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.model.Syrofen;
import us.syrofen.instextus.model.SyrofenTheme;

/**
 * The main screen: the canvas above, the five panels in a flipper below it, and the tab bar that
 * switches them. It receives every panel's events and hands them on to the canvas.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		ThumbActionView.ThumbClickListener, FrameActionView.FrameClickListener,
		FontActionView.FontActionListener, EmoticonActionView.EmoticonClickListener,
		SaveActionView.SaveClickListener {

	/**
	 * Request codes that onActivityResult uses to tell the font picker, gallery and camera results
	 * apart.
	 */
	private static final int FONT_REQUEST = 1;
	private static final int PHOTO_REQUEST = 2;
	private static final int CAMERA_REQUEST = 3;

	// Tab order is the flipper's child order.
	private static final int[] TABS = {R.id.homeButton, R.id.frameButton, R.id.fontButton,
			R.id.stampButton, R.id.saveButton};

	/**
	 * The only canvas; it is created once in onCreate, and every editing call goes to it.
	 */
	private SyrofenView syrofenView;
	private ViewFlipper actionViewFlipper;
	private FrameActionView frameActionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The canvas is a square as wide as the screen, so a screen 720 pixels wide gets a 720 by
		// 720 canvas.
		int width = getResources().getDisplayMetrics().widthPixels;
		syrofenView = new SyrofenView(this, width, width);
		((RelativeLayout) findViewById(R.id.syrofenLayout)).addView(syrofenView);

		actionViewFlipper = (ViewFlipper) findViewById(R.id.actionViewFlipper);
		// Tabs share this activity's onClick with the home buttons, and any id that onClick does
		// not name falls through to selectTab.
		for (int tab : TABS) {
			findViewById(tab).setOnClickListener(this);
		}
		// Home is selected before any panel listener is set, so the flipper starts on child 0 with
		// the home tab marked.
		selectTab(findViewById(R.id.homeButton));

		View homeActionView = findViewById(R.id.homeActionView);
		homeActionView.findViewById(R.id.addTextButton).setOnClickListener(this);
		homeActionView.findViewById(R.id.cameraButton).setOnClickListener(this);
		homeActionView.findViewById(R.id.photoAlbumButton).setOnClickListener(this);
		findViewById(R.id.removeAllEmoticonsButton).setOnClickListener(this);

		((ThumbActionView) findViewById(R.id.thumbLayout)).setListener(this);
		// Kept in a field because showPhoto must refresh it after a new picture arrives.
		frameActionView = (FrameActionView) findViewById(R.id.frameLayout);
		frameActionView.setListener(this);
		((FontActionView) findViewById(R.id.fontActionView)).setListener(this);
		((EmoticonActionView) findViewById(R.id.emoticonLayout)).setListener(this);
		((SaveActionView) findViewById(R.id.saveActionView)).setListener(this);

		// The main screen opens on the first template, with its default text.
		for (SyrofenTheme theme : Model.getInstance(this).getThemes()) {
			// Only a bought theme with at least one template is used; if none qualifies, the
			// canvas keeps whatever SyrofenView showed on creation.
			if (theme.isBought() && !theme.getItems().isEmpty()) {
				syrofenView.displaySyrofen(theme.getItems().get(0));
				break;
			}
		}
	}

	/**
	 * A tab's position in TABS is also its flipper child index, so clicking TABS[3] shows child 3
	 * and clears the selected state of the other four.
	 */
	private void selectTab(View selected) {
		for (int i = 0; i < TABS.length; i++) {
			View tab = findViewById(TABS[i]);
			tab.setSelected(tab == selected);
			if (tab == selected) {
				actionViewFlipper.setDisplayedChild(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The specific buttons are checked first; the final else relies on only tabs reaching it.
		int id = v.getId();
		if (id == R.id.addTextButton) {
			syrofenView.addText();
		} else if (id == R.id.cameraButton) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
		} else if (id == R.id.photoAlbumButton) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PHOTO_REQUEST);
		} else if (id == R.id.removeAllEmoticonsButton) {
			syrofenView.removeAllEmoticons();
		} else {
			selectTab(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled request or one with no result Intent changes nothing, whichever request it
		// answers.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == FONT_REQUEST) {
			// Missing extras give index 0 of the free list.
			int index = data.getIntExtra(Const.SELECTED_FONT_INDEX, 0);
			boolean pro = data.getBooleanExtra(Const.PRO_FONT_SELECTED, false);
			syrofenView.setFont((pro ? Const.PRO_FONTS : Const.FREE_FONTS).get(index));
		} else if (requestCode == CAMERA_REQUEST) {
			// With no output Uri given, ACTION_IMAGE_CAPTURE returns a small bitmap in the "data"
			// extra.
			showPhoto((Bitmap) data.getParcelableExtra("data"));
		} else if (requestCode == PHOTO_REQUEST) {
			// The stream is closed by try-with-resources; a picture that cannot be decoded yields
			// null, which showPhoto ignores, while any thrown exception only shows the toast.
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				showPhoto(BitmapFactory.decodeStream(in));
			} catch (Exception e) {
				Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The user's own picture becomes the canvas background and the picture behind the frames.
	 */
	private void showPhoto(Bitmap picture) {
		// A null picture leaves the canvas, the model and the frame panel as they were.
		if (picture == null) {
			return;
		}
		// The picture is stored in the model before the frame panel refreshes, and the canvas
		// shows it as a new Syrofen.
		Model.getInstance(this).setImage(picture);
		syrofenView.displaySyrofen(new Syrofen(picture));
		frameActionView.refresh();
	}

	/**
	 * Draws the canvas as the user sees it, without remove buttons, into the device's picture
	 * gallery. Returns the picture's content Uri, or null when it could not be written.
	 */
	private Uri savePicture() {
		// The remove buttons are hidden before drawing so that they stay out of the saved image.
		syrofenView.hideExtraButtons();
		// The bitmap takes the canvas view's current size, so the saved file has the on-screen
		// pixel size.
		Bitmap picture = Bitmap.createBitmap(syrofenView.getWidth(), syrofenView.getHeight(),
				Bitmap.Config.ARGB_8888);
		syrofenView.draw(new Canvas(picture));

		ContentValues values = new ContentValues();
		// Names come out like appname_1234567890.png, with milliseconds making repeated saves
		// distinct.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, getString(R.string.app_name) + "_"
				+ System.currentTimeMillis() + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The media store row is created first, and its Uri is where the PNG bytes are written and
		// what callers get back.
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = getContentResolver().openOutputStream(uri)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			return uri;
		} catch (Exception e) {
			Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	/**
	 * Saves first and sends nothing if saving failed; type chooses which apps the chooser offers
	 * and chooserTitle is a string resource id.
	 */
	private void sendPicture(String type, int chooserTitle, boolean withSubject) {
		Uri uri = savePicture();
		if (uri == null) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType(type);
		send.putExtra(Intent.EXTRA_STREAM, uri);
		// Only the email path sets a subject, which is the app name.
		if (withSubject) {
			send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		}
		// Lets the receiving app read the media store Uri.
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(send, getString(chooserTitle)));
	}

	@Override
	public void syrofenClick(Syrofen syrofen) {
		syrofenView.displaySyrofen(syrofen);
	}

	@Override
	public void themeClick(SyrofenTheme theme) {
	}

	@Override
	public void frameClick(Frame frame) {
		syrofenView.displayFrame(frame);
	}

	@Override
	public void emoticonClick(Emoticon emoticon) {
		syrofenView.addEmoticon(emoticon);
	}

	@Override
	public void emoticonPackClick(EmoticonPack pack) {
	}

	@Override
	public void openFontPicker() {
		// The picker's answer comes back to onActivityResult under FONT_REQUEST.
		startActivityForResult(new Intent(this, FontSelectorActivity.class), FONT_REQUEST);
	}

	@Override
	public void changeFontSize(int value) {
		syrofenView.setFontSize(value);
	}

	@Override
	public void changeColor(int color) {
		syrofenView.setTextColor(color);
	}

	@Override
	public void applyGlow() {
		syrofenView.applyGlow();
	}

	@Override
	public void rotate(int angle) {
		syrofenView.setTextRotate(angle);
	}

	@Override
	public void shareClick() {
		// Share offers any app that accepts a PNG stream.
		sendPicture("image/png", R.string.share, false);
	}

	@Override
	public void photoAlbumClick() {
		// The toast only confirms success; savePicture already reports failure.
		if (savePicture() != null) {
			Toast.makeText(this, "Saved to the photo album", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void emailClick() {
		// The message/rfc822 type narrows the chooser to mail apps, and this path adds the
		// subject.
		sendPicture("message/rfc822", R.string.email, true);
	}
}
