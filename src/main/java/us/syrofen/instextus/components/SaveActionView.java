/*
 * Hosts three circle buttons (share, photo album and email), found in the inflated layout, and
 * routes them to one SaveClickListener. After inflation this view is the click handler of each
 * button and forwards every tap to the matching listener method.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import us.syrofen.instextus.R;

public class SaveActionView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Receives the three save actions; set it with setListener before any button is tapped.
	 */
	public interface SaveClickListener {

		void shareClick();

		void photoAlbumClick();

		void emailClick();

	}

	private SaveClickListener listener;
	private CircleButton share;
	private CircleButton photoAlbum;
	private CircleButton email;

	public SaveActionView(Context context) {
		super(context);
	}

	public SaveActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SaveActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All three ids must be in the inflated layout; if one is missing, findViewById returns
		// null and the setOnClickListener after it throws.
		share = (CircleButton) findViewById(R.id.shareButton);
		share.setOnClickListener(this);
		photoAlbum = (CircleButton) findViewById(R.id.photoAlbumButton);
		photoAlbum.setOnClickListener(this);
		email = (CircleButton) findViewById(R.id.emailButton);
		email.setOnClickListener(this);

	}

	public SaveClickListener getListener() {
		return listener;
	}

	public void setListener(SaveClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Matches the clicked view by identity against the stored buttons; clicks from any other view
	 * are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v == share) {
			listener.shareClick();
		} else if (v == photoAlbum) {
			listener.photoAlbumClick();
		} else if (v == email) {
			listener.emailClick();
		}
	}

}
