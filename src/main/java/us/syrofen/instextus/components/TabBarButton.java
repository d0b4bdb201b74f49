/*
 * An image button whose background shows the tabbar_active drawable while pressed or selected, and
 * is transparent otherwise.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import us.syrofen.instextus.R;

public class TabBarButton extends ImageButton {
	/**
	 * Runs on every drawable state change, so the background follows press and selection without
	 * any caller setting it.
	 */
	@Override
	protected void drawableStateChanged() {
		if (isPressed() || isSelected()) {
			setBackgroundResource(R.drawable.tabbar_active);
		} else {
			setBackgroundResource(android.R.color.transparent);
		}
		super.drawableStateChanged();
	}
	
	public TabBarButton(Context context) {
		super(context);
	}

	public TabBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabBarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
