/*
 * Lays out every emoticon from the bought packs in one horizontal row of tappable thumbnails and
 * reports a tap through a listener. It reads the pack list from the Model singleton once, during
 * construction. It loads each emoticon's bitmap and stores it back on the Emoticon object, so
 * later users of that object, such as EmoticonView, read the same bitmap. The listener must be set
 * before any thumbnail is tapped.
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
import us.syrofen.instextus.model.Emoticon;
import us.syrofen.instextus.model.EmoticonPack;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.utils.ImageUtils;

public class EmoticonActionView extends RelativeLayout {
	public interface EmoticonClickListener {
		public void emoticonClick(Emoticon emoticon);
		public void emoticonPackClick(EmoticonPack pack);
	}

	private EmoticonClickListener listener;

	public EmoticonActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initialize();
	}

	public EmoticonActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize();
	}

	public EmoticonActionView(Context context) {
		super(context);
		this.initialize();
	}

	private void initialize() {
		Model model = Model.getInstance(getContext());
		List<EmoticonPack> packList = model.getEmoticons();
		int offset = 0;

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.EMOTICON_WIDTH_DP, metrics);
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.EMOTICON_HEIGHT_DP, metrics);
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.EMOTICON_PADDING_DP, metrics);

		// Packs not bought are skipped entirely. offset keeps growing across packs, so all bought
		// emoticons share one row with no break between packs.
		for (EmoticonPack emoticonPack: packList) {
			if (!emoticonPack.isBought()) {
				continue;
			}

			final List<Emoticon> emoticonList = emoticonPack.getItems();
			for (final Emoticon emoticon: emoticonList) {
				// 54dp thumbnails every 60dp leave a 6dp gap. The top margin of 38 is in raw
				// pixels, not dp, so its size on screen changes with density.
				LayoutParams layoutParams = new LayoutParams(width, height);
				layoutParams.setMargins(offset, 38, 0, 0);
				layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);

				// The bitmap is loaded once per thumbnail here. It is both shown on the button and
				// kept on the emoticon for later use.
				emoticon.setEmoticon(ImageUtils.getBitmap(getContext(), emoticon.getEmoticonPath(), true));

				ThumbButton thumbButton = new ThumbButton(getContext());
				thumbButton.setLayoutParams(layoutParams);
				thumbButton.setScaleType(ImageView.ScaleType.FIT_XY);
				thumbButton.setImageBitmap(emoticon.getEmoticon());
				thumbButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.noshadow));
				thumbButton.setOnClickListener(new OnClickListener() {
					public void onClick(View button) {
						listener.emoticonClick(emoticon);
					}
				});

				this.addView(thumbButton);
				offset += padding;
			}
		}
	}

	public void setListener(EmoticonClickListener listener) {
		this.listener = listener;
	}
}
