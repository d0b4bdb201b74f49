/*
 * Shows one emoticon bitmap on its parent SyrofenView. A touch down asks the parent to unselect
 * emoticons, then selects this one. Moves shift the view's margins by the finger's travel. A tap
 * on the remove button asks the parent to remove this view. The parent must be a SyrofenView,
 * because both the touch and click paths cast getParent to it.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import us.syrofen.instextus.R;
import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.model.Emoticon;

/**
 * An emoticon placed on an SyrofenView. Dragging moves it by changing its margins, and a remove
 * button shows while it is selected.
 */
public class EmoticonView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {
	private Emoticon emoticon;
	// Store position of touch or move event for image view.
	private int prevX, prevY;
	// Remove button
	private ImageButton removeButton;

	/**
	 * The emoticon's bitmap must already be loaded, because initialize reads it straight away.
	 */
	public EmoticonView(Context context, Emoticon emoticon) {
		super(context);
		this.emoticon = emoticon;
		this.initialize();
	}

	public EmoticonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initialize();
	}

	public EmoticonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize();
	}

	private void initialize() {
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// The image is 1.2 times the thumbnail size, so each side is 54 × 1.2 = 64.8dp.
		int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.EMOTICON_WIDTH_DP * 1.2f, metrics);
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.EMOTICON_HEIGHT_DP * 1.2f, metrics);

		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.topMargin = 12;
		ImageView emoticonImageView = new ImageView(getContext());
		emoticonImageView.setLayoutParams(layoutParams);
		emoticonImageView.setImageBitmap(this.emoticon.getEmoticon());
		emoticonImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.noshadow));

		this.addView(emoticonImageView);

		// Add event listener for touch event
		this.setOnTouchListener(this);
		this.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Raw screen coordinates are used because the view moves under the finger. View-local
		// coordinates would shift with each margin change.
		int curX = (int)event.getRawX();
		int curY = (int)event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((SyrofenView)getParent()).unselectEmoticons();
			this.select();
			prevX = curX;
			prevY = curY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a previous point of (100, 200) and a current point of (110, 195) add 10 to
			// leftMargin and −5 to topMargin. The previous point is then reset, so each move
			// applies only the travel since the last event.
			int dx = curX - prevX;
			int dy = curY - prevY;

			LayoutParams layoutParams = (LayoutParams)getLayoutParams();
			layoutParams.leftMargin += dx;
			layoutParams.topMargin += dy;
			this.setLayoutParams(layoutParams);

			prevX = curX;
			prevY = curY;
			this.invalidate();
			break;
		}
		// Returning true consumes every event, including actions the switch does not handle.
		return true;
	}

	public void onClick(View button) {
		if (button == removeButton) {
			SyrofenView syrofenView = (SyrofenView)getParent();
			syrofenView.removeEmoticon(this);
		}
	}

	/**
	 * Each call creates a new button 42dp from the left at the top, so it overlaps the image's
	 * upper right. The field keeps only the newest button, and that is the one unselect removes.
	 */
	public void select() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);

		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, metrics);
		layoutParams.topMargin  = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
		removeButton = new ImageButton(getContext());
		removeButton.setLayoutParams(layoutParams);
		removeButton.setImageDrawable(getResources().getDrawable(R.drawable.remove));
		removeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.noshadow));
		removeButton.setOnClickListener(this);

		this.addView(removeButton);
	}

	public void unselect() {
		// The null check makes this a no-op for an emoticon that is not selected, and clearing the
		// field makes repeated calls do nothing.
		if (removeButton != null) {
			this.removeView(removeButton);
			removeButton = null;
		}
	}
}
