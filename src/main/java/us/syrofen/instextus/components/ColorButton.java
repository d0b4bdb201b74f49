/*
 * A circle button that paints a single color as a filled, anti-aliased disc over its color_border
 * background.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import us.syrofen.instextus.R;

public class ColorButton extends CircleButton {
	private Paint paint;
	private int color;

	public ColorButton(Context context, int color) {
		super(context);
		this.color = color;
		this.initialize();
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initialize();
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize();
	}

	private void initialize() {
		this.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.color_border));
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * The 24dp center and 20dp radius fit the 48dp square that ColorActionView gives each button,
	 * leaving a 4dp ring for the border. At density 2 this is a center of (48, 48) px and a radius
	 * of 40 px.
	 */
	@Override protected void onDraw(Canvas canvas) {
		canvas.save();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int centerX = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
		int centerY = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
		int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

		paint.setColor(this.color);
		canvas.drawCircle(centerX, centerY, radius, paint);

		canvas.restore();

		// The superclass draws after the disc, so anything it paints lies on top of the color.
		super.onDraw(canvas);
	}
}
