/*
 * When the layout finishes inflating, builds a horizontal row of thumbnail buttons from the shared
 * Model, one per item of each bought theme. Each tap reports its Syrofen to the
 * ThumbClickListener, and the first thumbnail loaded fills the model image if it is empty.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import us.syrofen.instextus.R;
import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.model.Syrofen;
import us.syrofen.instextus.model.SyrofenTheme;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.utils.ImageUtils;

public class ThumbActionView extends RelativeLayout {

	public interface ThumbClickListener {

		void themeClick(SyrofenTheme theme);

		void syrofenClick(Syrofen syrofen);

	}

	/**
	 * Read when a thumbnail is tapped, not when it is built, so setListener may follow inflation
	 * but must come before the first tap.
	 */
	private ThumbClickListener listener;

	public ThumbActionView(Context context) {
		super(context);
	}

	public ThumbActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThumbActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		Model model = Model.getInstance(getContext());
		List<SyrofenTheme> themes = model.getThemes();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				Const.THUMB_WIDTH_DP, dm);
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				Const.THUMB_HEIGHT_DP, dm);
		// padding is the step between thumbs: 85dp of width plus a 5dp gap. At density 2.0, w is
		// 170px and padding is 180px, so thumbs start at 0, 180 and 360. The casts truncate.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				Const.THUMB_PADDING_DP, dm);
		// x is the left offset of the next thumb and grows by padding for each thumb across all
		// bought themes.
		int x = 0;

		for (final SyrofenTheme theme : themes) {
			// Themes not bought add no thumbnails and do not advance x.
			if (theme.isBought()) {
				List<Syrofen> instexts = theme.getItems();

				for (final Syrofen syrofen : instexts) {

					ThumbButton thumb = new ThumbButton(getContext());

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							w, h);
					// The left margin places the thumb at x pixels; the top margin of 22 is in raw
					// pixels, not dp.
					params.setMargins(x, 22, 0, 0);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					// Each thumbnail is loaded here and stored on its Syrofen, replacing any
					// earlier bitmap.
					syrofen.setThumb(ImageUtils.getBitmap(getContext(),
							syrofen.getThumbPath(), true));
					thumb.setLayoutParams(params);
					thumb.setScaleType(ImageView.ScaleType.FIT_XY);
					thumb.setImageBitmap(syrofen.getThumb());
					thumb.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.dropshadow));
					thumb.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.syrofenClick(syrofen);
						}
					});

					addView(thumb);
					x += padding;
					// Only the first thumbnail loaded sets the model image, and only when no image
					// was set before; later ones leave it alone.
					if (model.getImage() == null) {
						model.setImage(syrofen.getThumb());
					}
				}
			}
		}
	}

	public void setListener(ThumbClickListener listener) {
		this.listener = listener;
	}
}
