/*
 * An ImageButton subclass that adds nothing of its own; its three constructors pass straight to
 * ImageButton so that layouts and code can create it.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round image button of the font and save panels; its round look comes from its image.
 */
public class CircleButton extends ImageButton {

	public CircleButton(Context context) {
		super(context);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
