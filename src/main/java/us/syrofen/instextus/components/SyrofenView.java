/*
 * Composes an editable picture from stacked child views: a background image, text views, emoticon
 * views, a frame image and a watermark, with frame and watermark raised back to the top as content
 * is added. displaySyrofen rebuilds the text layer from a Syrofen template and centers it in the
 * template's input rectangle, using scale to map 320-wide template coordinates to this view's
 * width. textView points at the selected text, which the styling setters, remove button and edit
 * dialog act on; adding, touching or removing a text changes it. onTouch, set on the container and
 * on every text, drags a text with one finger, resizes it with two, and opens an edit dialog on a
 * tap. The font size is kept in the shared Model, where FontActionView reads it back.
 */
package us.syrofen.instextus.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.syrofen.instextus.R;
import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.model.Emoticon;
import us.syrofen.instextus.model.Frame;
import us.syrofen.instextus.model.Syrofen;
import us.syrofen.instextus.model.Model;
import us.syrofen.instextus.utils.ImageUtils;

public class SyrofenView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Fixed id given to the view in initialize, so a parent can find it by id.
     */
    public static final int SYROFEN_VIEW_ID = 6868;
    /**
     * Selected text; null until displaySyrofen or addText runs.
     */
    private CustomTextView textView;
    /**
     * Text made by the last displaySyrofen; the remove button is never shown for it.
     */
    private CustomTextView defaultTextView;
    private ImageView backgroundView;
    private ImageView frameView;
    private ImageView watermarkView;
    private ImageButton removeButton;
    /**
     * Every text view currently added as a child, the template text included.
     */
    private List<TextView> texts;
    private List<EmoticonView> emoticons;
    /**
     * Ratio of this view's width to 320; baseWidth 640, for example, gives 2, which doubles the
     * template rectangle and the remove-button offset.
     */
    private float scale = 1.0f;
    private int baseWidth;
    private int baseHeight;
    private Model model;
    /**
     * prevX and prevY hold the last raw pointer position for per-event deltas; startX and startY
     * hold where the touch began, for the touchSlop test.
     */
    private int prevX;
    private int prevY;
    private int startX;
    private int startY;
    private int touchSlop;
    /**
     * Turns true once a one-finger touch has moved past touchSlop from its start, which separates
     * a drag from a tap.
     */
    private boolean startMoving;

    /**
     * Ratio of current to previous finger distance in a pinch; fingers moving from 100 to 120 px
     * apart give 1.2.
     */
    private double mScaleFactor;
    private double prevDist;

    /**
     * Latest first- and second-finger positions during a pinch, in the touched view's coordinates.
     */
    int x1;
    int x2;
    int y1;
    int y2;

    public SyrofenView(Context context, int baseWidth, int baseHeight) {
        super(context);
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        initialize();
    }

    public SyrofenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SyrofenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        setId(SYROFEN_VIEW_ID);
        model = Model.getInstance(getContext());
        emoticons = new ArrayList<>();
        texts = new ArrayList<>();

        // scale relative to a base width of 320
        scale = baseWidth / 320f;

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();

        // Fixes the view at baseWidth by baseHeight pixels centered in its parent, so all child
        // margins are in that pixel space.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(baseWidth, baseHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.shadow);

        // Children are added bottom to top: background, frame, watermark, remove button. Texts and
        // emoticons added later sit above these until bringToFront restacks them.
        backgroundView = new ImageView(getContext());
        backgroundView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(backgroundView);

        frameView = new ImageView(getContext());
        frameView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameView);

        watermarkView = new ImageView(getContext());
        watermarkView.setBackgroundDrawable(getResources().getDrawable(R.drawable.watermark));
        watermarkView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(watermarkView);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
        int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);

        removeButton = new ImageButton(getContext());
        removeButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonHeight));
        removeButton.setImageDrawable(getResources().getDrawable(R.drawable.remove));
        removeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.noshadow));
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the selected text and falls back to the template text. The button is
                // never shown for the template text (see onTouch), so that text cannot be removed.
                texts.remove(textView);
                removeView(textView);
                textView = defaultTextView;
                removeButton.setVisibility(GONE);
            }
        });
        removeButton.setVisibility(GONE);
        addView(removeButton);

        // The container also gets its own touches; onTouch treats them as touches off any text.
        setOnTouchListener(this);
    }

    public void displaySyrofen(Syrofen syrofen) {
        // syrofen configuration
        Bitmap image = syrofen.getBackground();
        // A bitmap already on the Syrofen is used as is; otherwise the background is read from its
        // path.
        if (image == null) {
            image = ImageUtils.getBitmap(getContext(), syrofen.getBgPath());
        }
        backgroundView.setImageBitmap(image);

        // Keeps the selected text's content across a template change; on the first call there is
        // none and the default text is used.
        CharSequence text = null;
        if (textView != null) {
            text = textView.getText();
        }
        // All texts are dropped, added ones included; emoticons stay in place.
        for (TextView tv : texts) {
            removeView(tv);
        }
        texts.clear();

        removeButton.setVisibility(GONE);
        Rect inputRect = syrofen.getInputRect();

        // The template's size goes into the model first, so the new text and later pinches start
        // from it.
        model.setFontSize(syrofen.getInputFontSize());
        textView = new CustomTextView(getContext());
        textView.setOnTouchListener(this);
        textView.setTypeface(syrofen.getInputFont());
        textView.setTextColor(syrofen.getColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getFontSize());
        textView.setGravity(Gravity.CENTER);
        textView.rotate(syrofen.getDegree().intValue());


        // The new text is both the selection and the template text.
        defaultTextView = textView;
        if (text == null) {
            text = Const.DEFAULT_INPUT_TEXT;
        }
        textView.setText(text);

        // best place for text
        TextPaint textPaint = textView.getPaint();
        // Laying the text out at the rectangle's scaled width gives its wrapped height and widest
        // line, which the centering below uses.
        int width = (int) ((inputRect.right - inputRect.left) * scale);
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        float textHeight = layout.getHeight();
        float textWidth = 0;
        int nbLines = layout.getLineCount();
        for (int i = 0; i < nbLines; i ++){
            if(layout.getLineWidth(i) > textWidth){
                textWidth = layout.getLineWidth(i);
            }
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centers the text in the scaled rectangle: left 40, right 280, scale 2 and a widest line
        // of 300 px give 80 + (480 - 300) / 2 = 170. The top margin uses the layout's height the
        // same way.
        int marginLeft = (int) (inputRect.left * scale + ((inputRect.right - inputRect.left) * scale - textWidth) / 2);
        int marginTop = (int) (inputRect.top * scale + ((inputRect.bottom - inputRect.top) * scale - textHeight) / 2);
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        textView.setLayoutParams(layoutParams);
        addView(textView);
        texts.add(textView);

        frameView.bringToFront();
        watermarkView.bringToFront();
    }

    /**
     * Adds a black text at the top-left corner at the model's font size and selects it; as it is
     * not the template text, touching it shows the remove button.
     */
    public void addText() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView = new CustomTextView(getContext());
        textView.setOnTouchListener(this);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getFontSize());
        textView.setGravity(Gravity.CENTER);
        textView.setText(Const.DEFAULT_INPUT_TEXT);
        addView(textView);
        texts.add(textView);
    }

    public void displayFrame(Frame frame) {
        if (frame == null) {
            frameView.setImageBitmap(null);
        } else {
            Bitmap image = ImageUtils.getBitmap(getContext(), frame.getFramePath());
            frameView.setImageBitmap(image);
        }
    }

    public void addEmoticon(Emoticon emoticon) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Centers a 64.8 dp box in the base size; baseWidth 320 px with an emoticon of 129 px
        // gives a left margin of 95.
        int emoticonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.8f, metrics);
        int emoticonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.8f, metrics);
        EmoticonView emoticonView = new EmoticonView(getContext(), emoticon);
        // The cast expects EmoticonView to carry RelativeLayout.LayoutParams already; its margins
        // are changed in place before addView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emoticonView.getLayoutParams();
        params.leftMargin = (baseWidth - emoticonWidth) / 2;
        params.topMargin = (baseHeight - emoticonHeight) / 2;
        addView(emoticonView);
        emoticons.add(emoticonView);
        // Deselects all emoticons, the new one included, and restacks so frame and watermark stay
        // on top.
        unselectEmoticons();
    }

    public void hideExtraButtons() {
        removeButton.setVisibility(GONE);
        unselectEmoticons();
    }

    public void unselectEmoticons() {
        // Raising in list order puts later emoticons above earlier ones; frame and watermark are
        // raised last to cover them all.
        for (EmoticonView emoticonView : emoticons) {
            emoticonView.unselect();
            emoticonView.bringToFront();
        }
        frameView.bringToFront();
        watermarkView.bringToFront();
    }

    public void removeEmoticon(EmoticonView emoticonView) {
        emoticons.remove(emoticonView);
        removeView(emoticonView);
    }

    public void removeAllEmoticons() {
        // Asks only when emoticons exist; they are removed only in the Yes handler, and No leaves
        // them.
        if (emoticons.size() > 0) {
            new AlertDialog.Builder(getContext())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Remove all emoticons?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            for (EmoticonView emoticonView : emoticons) {
                                removeView(emoticonView);
                            }
                            emoticons.clear();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    /**
     * Each styling setter acts on the selected text only and does nothing while no text exists.
     */
    public void setFont(Typeface font) {
        if (textView != null) {
            textView.setTypeface(font);
        }
    }

    public void setFontSize(int size) {
        if (textView != null) {
            // Stored in the model too, so pinch scaling and the font panel start from this size.
            model.setFontSize(size);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            this.invalidate();
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
            this.invalidate();
        }
    }

    public void setTextRotate(int angle) {
        if (textView != null) {
            textView.rotate(angle);
            this.invalidate();
        }
    }

    public void applyGlow() {
        if (textView != null) {
            textView.applyGlow();
            this.invalidate();
        }
    }

    /**
     * True from a second finger's down until the one-finger up; while set, dragging and the tap
     * dialog are suppressed.
     */
    boolean onPinchHandler;

    @Override
    public boolean onTouch(final View view, MotionEvent event) {

        // With two pointers down the event is a pinch on the selected text, whichever view
        // received it.
        if(event.getPointerCount() == 2){
            switch (event.getAction()) {
                // getAction keeps the pointer index in its high bits, so a down at index 1 matches
                // only ACTION_POINTER_2_DOWN; the first case covers index 0.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    x1 = (int) event.getX(0);
                    y1 = (int) event.getY(0);
                    x2 = (int) event.getX(1);
                    y2 = (int) event.getY(1);
                    onPinchHandler = true;
                    // Starting finger distance; the first move compares against it.
                    prevDist = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (onPinchHandler) {
                        x1 = (int) event.getX(0);
                        y1 = (int) event.getY(0);
                        x2 = (int) event.getX(1);
                        y2 = (int) event.getY(1);

                        double currentDist = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
                        // Font 20 with fingers going from 100 to 150 px apart gives factor 1.5 and
                        // size 30.
                        mScaleFactor = currentDist / prevDist;

                        Log.d("SyrofenUs", "SCALE: " + mScaleFactor);

                        float newFontSize = (float) (model.getFontSize() * mScaleFactor);

                        // Sizes outside 12 to 56 are not applied, so a pinch keeps the text in
                        // that range.
                        if (newFontSize >= 12 && newFontSize <= 56) {
                            model.setFontSize(newFontSize);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
                        }

                        // Updated even when the size was rejected, so each step scales only by the
                        // change since the last event.
                        prevDist = currentDist;
                    }
                    break;
            }
        }

        else {
            // A one-finger touch on a text selects it; a touch on the container hides the remove
            // button and is not consumed.
            if (view != null && view instanceof CustomTextView) {
                textView = (CustomTextView) view;
            } else {
                removeButton.setVisibility(View.GONE);
                return false;
            }

            // Raw screen coordinates are used because the text moves under the finger; its own
            // coordinates would shift with each drag step.
            int currentX = (int) event.getRawX();
            int currentY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startMoving = false;
                    prevX = currentX;
                    startX = currentX;
                    prevY = currentY;
                    startY = currentY;

                    // The button sits scale * 12 px up and left of the text's corner, 24 px at
                    // scale 2.
                    removeButton.setVisibility((view != defaultTextView) ? VISIBLE : GONE);
                    removeButton.bringToFront();

                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                    LayoutParams params = (RelativeLayout.LayoutParams) removeButton.getLayoutParams();
                    params.leftMargin = (int) (layoutParams.leftMargin - scale * 12);
                    params.topMargin = (int) (layoutParams.topMargin - scale * 12);
                    removeButton.setLayoutParams(params);

                    break;
                case MotionEvent.ACTION_UP:
                    // A touch that never passed touchSlop and had no pinch is a tap and opens the
                    // edit dialog.
                    if (!startMoving) {
                        if (!onPinchHandler) {  // Don't raise dialog if pinch was used.
                            createDialog();
                        }
                    }
                    onPinchHandler = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = currentX - prevX;
                    int moveY = currentY - prevY;

                    // Distance from the start decides when a drag begins; after that the text
                    // moves by the step since the previous event. With touchSlop 16, a finger at
                    // 10 then 20 px moves nothing on the first event and 10 px on the second.
                    int dx = Math.abs(currentX - startX);
                    int dy = Math.abs(currentY - startY);
                    if (!startMoving && (dx > touchSlop || dy > touchSlop)) {
                        startMoving = true;
                    }

                    if (startMoving) {
                        if (!onPinchHandler) {  // Don't move text while pinch is going on
                            RelativeLayout.LayoutParams textLayoutParams = (LayoutParams) textView.getLayoutParams();
                            textLayoutParams.leftMargin = textLayoutParams.leftMargin + moveX;
                            textLayoutParams.topMargin = textLayoutParams.topMargin + moveY;
                            textView.setLayoutParams(textLayoutParams);

                            // The remove button follows the text at the same offset.
                            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) removeButton.getLayoutParams();
                            buttonLayoutParams.leftMargin = (int) (textLayoutParams.leftMargin - scale * 12);
                            buttonLayoutParams.topMargin = (int) (textLayoutParams.topMargin - scale * 12);
                            removeButton.setLayoutParams(buttonLayoutParams);

                            invalidate();
                        }
                    }
                    prevX = currentX;
                    prevY = currentY;
                    break;
            }

            // Every consumed one-finger touch deselects emoticons and puts frame and watermark
            // back on top.
            unselectEmoticons();

            return true;
        }
        // Two-finger events are reported as not consumed.
        return false;
    }

    private void createDialog() {
        // Clearing these flags lets the dialog's EditText take focus, so the soft keyboard opens
        // with it.
        final Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_textedit);

        final TextView titleTextView = (TextView) dialog.findViewById(R.id.titleDialogTextView);
        final EditText editText = (EditText) dialog.findViewById(R.id.textDialogTextView);
        // The dialog edits a copy; the selected text changes only on Save, and Cancel drops the
        // edit.
        editText.setText(textView.getText());

        charCounter(textView.getText(), titleTextView);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                charCounter(s, titleTextView);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        editText.requestFocus();

        // Restrain editing text to 100 characters in free version
        if (!model.isUnlocked()) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(100);
            editText.setFilters(FilterArray);
        }

        ImageButton cancelButton = (ImageButton) dialog.findViewById(R.id.cancelDialogButton);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageButton saveButton = (ImageButton) dialog.findViewById(R.id.saveDialogButton);
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // textView is read at click time, so the text goes to whichever text is selected
                // then.
                textView.setText(editText.getText().toString());
                dialog.dismiss();
                invalidate();
            }
        });
        dialog.show();
    }

    private void charCounter(CharSequence s, TextView title) {
        // Twelve characters show "Edit text (12)" when unlocked and "Edit text (12/100)"
        // otherwise.
        if (model.isUnlocked()) {
            title.setText("Edit text (" + s.length() + ")");
        } else {
            title.setText("Edit text (" + s.length() + "/100)");
        }
    }
}
