/*
 * Builds a left-to-right strip of frame thumbnails from the model once the layout is inflated. A
 * no-frame button comes first. For each frame of every bought pack, two views are stacked in one
 * slot: a plain ImageView showing the model's current image, and above it a ThumbButton with the
 * frame's thumbnail, so each thumbnail previews the frame over that image. Clicks report the
 * chosen Frame, or null for no frame, to the listener, and refresh repaints the image layer.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import us.syrofen.instextus.R;
import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.model.Frame;
import us.syrofen.instextus.model.FramePack;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.utils.ImageUtils;

public class FrameActionView extends RelativeLayout {

    /**
     * Holds only the image layers under the thumbnails, one per shown frame, in strip order;
     * refresh walks this list.
     */
    private List<ImageView> backgrounds;
    private FrameClickListener listener;

    public FrameActionView(Context context) {
        super(context);
    }

    public FrameActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Model model = Model.getInstance(getContext());
        List<FramePack> packs = model.getFrames();

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Thumbnail size and spacing are given in dp and converted to pixels for this screen's
        // density.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.THUMB_WIDTH_DP, metrics);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.THUMB_HEIGHT_DP, metrics);
        int distance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Const.THUMB_PADDING_DP, metrics);

        // Left margin of the next slot; every slot is placed by margin from the parent's left edge
        // with a fixed 22 px top margin.
        int prevRight = 0;

        RelativeLayout.LayoutParams noFrameLayoutParams = new RelativeLayout.LayoutParams(width, height);
        noFrameLayoutParams.setMargins(prevRight, 22, 0, 0);
        noFrameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ThumbButton noframe = new ThumbButton(getContext());
        noframe.setLayoutParams(noFrameLayoutParams);
        noframe.setScaleType(ImageView.ScaleType.FIT_XY);
        noframe.setImageDrawable(getResources().getDrawable(R.drawable.noframe));
        noframe.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropshadow));
        noframe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null stands for no frame; SyrofenView.displayFrame clears its frame layer when
                // given null.
                listener.frameClick(null);
            }
        });
        this.addView(noframe);

        // Each slot starts distance pixels right of the previous one; with distance 90 px, for
        // example, slots begin at 0, 90, 180 and so on.
        prevRight += distance;
        backgrounds = new ArrayList<>();
        for (FramePack pack : packs) {
            if (pack.isBought()) {
                List<Frame> frames = pack.getItems();
                for (final Frame frame : frames) {
                    // The image layer and the thumbnail share this LayoutParams object, so both
                    // land in the same slot, and the thumbnail, added second, draws on top.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.setMargins(prevRight, 22, 0, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

                    ImageView bg = new ImageView(getContext());
                    bg.setLayoutParams(params);
                    bg.setScaleType(ImageView.ScaleType.FIT_XY);
                    bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.noshadow));
                    backgrounds.add(bg);
                    this.addView(bg);

                    // The loaded thumbnail is stored on the Frame itself before being shown.
                    frame.setThumb(ImageUtils.getBitmap(getContext(), frame.getThumbPath(), true));

                    ThumbButton thumb = new ThumbButton(getContext());
                    thumb.setLayoutParams(params);
                    thumb.setScaleType(ImageView.ScaleType.FIT_XY);
                    thumb.setImageBitmap(frame.getThumb());
                    thumb.setBackgroundDrawable(getResources().getDrawable(R.drawable.dropshadow));
                    thumb.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.frameClick(frame);
                        }
                    });
                    this.addView(thumb);

                    prevRight += distance;
                }
            }
        }
        refresh();
    }

    public void setListener(FrameClickListener frameClickListener) {
        listener = frameClickListener;
    }

    public void refresh() {
        // Every image layer gets the same model image; call this after that image changes so the
        // previews match it.
        for (ImageView imageView : backgrounds) {
            imageView.setImageBitmap(Model.getInstance(getContext()).getImage());
        }
    }

    public interface FrameClickListener {
        public void frameClick(Frame frame);
    }

}
