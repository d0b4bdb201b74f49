/*
 * A Dialog holding only a ProgressBar. It is built and shown in one static call, and the caller
 * keeps the returned instance to dismiss it later.
 */
package us.syrofen.instextus.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;

import us.syrofen.instextus.R;

/**
 * The loading dialog: a spinner alone, without title or message area.
 */
public class Indicator extends Dialog {

	public Indicator(Context context) {
		// The IndicatorDialog style gives the dialog its look.
		super(context, R.style.IndicatorDialog);
	}

	/**
	 * Shows a new indicator and returns it; dismiss it when the work is done.
	 */
	public static Indicator show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		Indicator indicator = new Indicator(context);
		indicator.setTitle(title);
		// With cancelable false, back and outside touches leave it up, and cancelListener never
		// runs.
		indicator.setCancelable(cancelable);
		indicator.setOnCancelListener(cancelListener);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(indeterminate);
		// The spinner is the only content, at its natural size.
		indicator.addContentView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		indicator.show();
		return indicator;
	}
}
