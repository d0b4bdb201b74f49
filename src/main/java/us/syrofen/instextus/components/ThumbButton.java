/*
 * An image button that dims its image to alpha 200 while pressed or selected and restores full
 * alpha 255 otherwise.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ThumbButton extends ImageButton {
	/**
	 * Alpha is on the 0 to 255 scale, so 200 is about 78 percent opacity.
	 */
	@Override
	protected void drawableStateChanged() {
		if (isPressed() || isSelected()) {
			setAlpha(200);
		} else {
			setAlpha(255);
		}
		super.drawableStateChanged();
	}

	public ThumbButton(Context context) {
		super(context);
	}

	public ThumbButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
