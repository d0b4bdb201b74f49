/*
 * Turns a panel of round buttons into a text-styling toolbar that passes every choice to one
 * FontActionListener. onFinishInflate looks up the flipper, both seek bars and the five buttons,
 * and registers this view as the buttons' click handler. Size, color and rotate clicks switch the
 * ViewFlipper to a child holding that control, and its changes then reach the listener. Glow and
 * font-picker clicks call the listener at once. Every callback reads the listener field when it
 * fires, so it must be set before the first click or seek.
 */
package us.syrofen.instextus.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import us.syrofen.instextus.R;
import us.syrofen.instextus.model.Model;

public class FontActionView extends RelativeLayout implements View.OnClickListener {

    private ViewFlipper fontActionViewFlipper;
    private CircleButton fontPicker;
    private CircleButton fontSize;
    private CircleButton colorPicker;
    private CircleButton glowEffect;
    private CircleButton rotate;
    private SeekBar rotateSeekBar;
    private SeekBar sizeSeekBar;
    private FontActionListener listener;

    public FontActionView(Context context) {
        super(context);
    }

    public FontActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the fields filled in onFinishInflate; a view
        // matching none of them does nothing.
        if (v == fontSize) {
            // Flipper children 1, 2 and 3 hold the size, color and rotate controls, so reordering
            // them in the layout breaks these jumps.
            fontActionViewFlipper.setDisplayedChild(1);
            // restore value
            Model model = Model.getInstance(getContext());
            // Inverse of the size bar's mapping, size = progress * 4 / 10 + 8. For example, size 20
            // gives progress 30, and progress 30 gives back 20. Changing the progress here also
            // reaches that callback with fromUser false, so the size is sent again.
            sizeSeekBar.setProgress((int) ((model.getFontSize() - 8) * 10f / 4f));
        } else if (v == colorPicker) {
            fontActionViewFlipper.setDisplayedChild(2);
            // The color panel is looked up on every click and given a new listener each time,
            // replacing the earlier one; chosen colors are passed on unchanged.
            ColorActionView colorActionView = (ColorActionView) this.findViewById(R.id.colorLayout);
            colorActionView.setListener(new ColorActionView.ColorActionListener() {
                @Override
                public void changeColor(int color) {
                    listener.changeColor(color);
                }
            });
        } else if (v == rotate) {
            fontActionViewFlipper.setDisplayedChild(3);
        } else if (v == glowEffect) {
            listener.applyGlow();
        } else if (v == fontPicker) {
            listener.openFontPicker();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both animations are loaded once and shared by every flip: the incoming child grows from
        // the middle and the outgoing one shrinks into it.
        Animation growFromMiddle = AnimationUtils.loadAnimation(getContext(), R.anim.grow_from_middle);
        Animation shrinkToMiddle = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_to_middle);

        fontActionViewFlipper = (ViewFlipper) findViewById(R.id.fontActionViewFlipper);
        fontActionViewFlipper.setInAnimation(growFromMiddle);
        fontActionViewFlipper.setOutAnimation(shrinkToMiddle);

        sizeSeekBar = (SeekBar) findViewById(R.id.sizeSeekBar);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The product is truncated before 8 is added, so progress 0 to 2 all give 8,
                // progress 3 gives 9 and progress 50 gives 28.
                listener.changeFontSize(((int) (progress * 4f / 10f)) + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        fontPicker = (CircleButton) findViewById(R.id.fontPickerButton);
        fontPicker.setOnClickListener(this);

        fontSize = (CircleButton) findViewById(R.id.fontSizeButton);
        fontSize.setOnClickListener(this);

        colorPicker = (CircleButton) findViewById(R.id.colorPickerButton);
        colorPicker.setOnClickListener(this);

        glowEffect = (CircleButton) findViewById(R.id.glowEffectButton);
        glowEffect.setOnClickListener(this);

        rotate = (CircleButton) findViewById(R.id.rotateButton);
        rotate.setOnClickListener(this);

        rotateSeekBar = (SeekBar) findViewById(R.id.rotateSeekBar);
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centers the angle on zero: progress 180 sends 0 degrees, progress 90 sends -90
                // and progress 270 sends 90.
                listener.rotate(progress - 180);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    public FontActionListener getListener() {
        return listener;
    }

    public void setListener(FontActionListener fontActionListener) {
        listener = fontActionListener;
    }

    public interface FontActionListener {
        public void openFontPicker();
        public void changeFontSize(int value);
        public void changeColor(int color);
        public void applyGlow();
        public void rotate(int angle);
    }
}
