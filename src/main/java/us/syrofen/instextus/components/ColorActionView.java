/*
 * Builds a horizontal row of round color swatches when inflated, and reports the chosen color
 * through a listener. onFinishInflate makes one ColorButton per table entry, places each by a
 * growing left margin, and wires its click to the listener's changeColor. The listener is read
 * only at click time, so setListener must run before any swatch is clicked.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import us.syrofen.instextus.R;

public class ColorActionView extends RelativeLayout {
	public interface ColorActionListener {
		public void changeColor(int color);
	}

	private ColorActionListener listener;
	/**
	 * Colors as ARGB ints with a 0xFF alpha byte, so every swatch is opaque; one swatch is made
	 * per entry, in table order.
	 */
	private static int[] colors = {0xFF000000,
		0xFF555555,
		0xFFaaaaaa,
		0xFFffffff,
		0xFF8a0000,
		0xFFbf0000,
		0xFFff0000, // Red
		0xFFf06952,
		0xFF9e400d,
		0xFFf06321,
		0xFFf58c54,
		0xFFa16108,
		0xFFf5941c,
		0xFFfaad5c,
		0xFFab9e00,
		0xFFfff200,
		0xFFfff566,
		0xFF007036,
		0xFF00a64f,
		0xFF3bb878,
		0xFF0075a1,
		0xFF00adf0,
		0xFF00bff2,
		0xFF003370,
		0xFF0052a6,
		0xFF5473b8,
		0xFF420f61,
		0xFF662b8f,
		0xFF855ea6,
		0xFF9e1a5c,
		0xFFed298a,
		0xFFf06ea8
	};

	public ColorActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColorActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorActionView(Context context) {
		super(context);
	}

	/**
	 * Swatches are built only here, after XML inflation, so a view created with a constructor in
	 * code gets none.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);
		// Step between swatch left edges: 48dp buttons every 58dp leave a 10dp gap, so the 32nd
		// swatch starts at 31 × 58 = 1798dp.
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, metrics);
		int offset = 0;
		// Because color is final, each click handler keeps its own swatch's value.
		for(final int color: colors) {
			LayoutParams layoutParams = new LayoutParams(width, height);
			layoutParams.addRule(CENTER_VERTICAL);
			layoutParams.leftMargin = offset;

			ColorButton colorButton = new ColorButton(getContext(), color);
			colorButton.setLayoutParams(layoutParams);
			colorButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.color_border));
			colorButton.setOnClickListener(new OnClickListener() {
				public void onClick(View button) {
					listener.changeColor(color);
				}
			});

			this.addView(colorButton);

			offset += padding;
		}
	}

	public ColorActionListener getListener() {
		return listener;
	}

	public void setListener(ColorActionListener listener) {
		this.listener = listener;
	}
}
