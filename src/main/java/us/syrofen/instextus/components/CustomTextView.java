package us.syrofen.instextus.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

public class CustomTextView extends TextView {
	// Glow state
	private int glow;

	public void rotate(int degree) {
		// A pivot at 0.5f of the view's own size rotates about the center. Equal start and end
		// angles, zero duration and fillAfter hold a fixed angle.
		RotateAnimation anim = new RotateAnimation(degree, degree, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(0);
		anim.setFillAfter(true);
		this.startAnimation(anim);
	}

	private void initialize() {
		glow = 0;
		this.setShadowLayer(1, 1, 1, Color.GRAY);
	}

	public void applyGlow() {
		// Each call cycles the glow 0 → 1 → 2 → 0.
		glow = (glow + 1) % 3;

		if (glow == 0) {
			// No glow
			this.setShadowLayer(1, 1, 1, Color.GRAY);
		} else if (glow == 1) {
			// Black shadow
			this.setShadowLayer(4, 0, 0, Color.BLACK);
		} else if (glow == 2) {
			// White shadow
			this.setShadowLayer(4, 0, 0, Color.WHITE);
		}
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor applies the gray shadow; views built from XML start with none.
	 */
	public CustomTextView(Context context) {
		super(context);
		this.initialize();
	}
}
