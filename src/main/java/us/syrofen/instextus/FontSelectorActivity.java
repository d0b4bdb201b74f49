/*
 * Shows two lists of font previews, free and pro, lets the user switch between them with two tab
 * buttons, and returns the tapped row's position plus a flag saying which list was showing. On
 * create it shows a progress indicator and starts a background task. That task fills the shared
 * static lists in Const once per process, guarded by isInitialized, and builds one adapter per
 * list. When the task finishes it attaches the adapter matching proSelected and dismisses the
 * indicator. The caller resolves the returned position against Const.FREE_FONTS or Const.PRO_FONTS
 * according to the boolean extra.
 */
package us.syrofen.instextus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import us.syrofen.instextus.common.Const;
import us.syrofen.instextus.components.Indicator;

public class FontSelectorActivity extends Activity {

	private ListView listView;
	private FontArrayAdapter freeAdapter;
	private FontArrayAdapter proAdapter;
	/**
	 * Which list is on screen. The tab handlers write it; the item click handler and the loader's
	 * onPostExecute read it.
	 */
	public boolean proSelected;
	private Indicator indicator;
	/**
	 * Static, so it outlives each activity instance. Once true, the setup methods skip loading and
	 * only wrap the already filled lists in new adapters, so reopening the screen does not append
	 * the fonts a second time. It is set only after both lists are filled.
	 */
	public static boolean isInitialized = false;
	
	/**
	 * Runs on the loader's background thread. The order of the add calls fixes each font's index,
	 * and that index is what the activity returns.
	 */
	private void setupFreeFonts() {
		if (!isInitialized) {
			// The first two entries are regular and bold forms of the same family.
			Const.FREE_FONTS.add(Typeface.create("Droid Sans", Typeface.NORMAL));
			Const.FREE_FONTS.add(Typeface.create("Droid Sans", Typeface.BOLD));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Baskerville-BoldItalic.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Chalkduster.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/ChalkboardSE-Regular.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Cochin-BoldItalic.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Copperplate.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Futura-CondensedMedium.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/GurmukhiMN.ttf"));
			Const.FREE_FONTS.add(Typeface.createFromAsset(getAssets(), "font/SnellRoundhand-Black.ttf"));
		}
		
		// Built on every call, even when the lists are already filled, because each activity
		// instance needs its own adapter tied to this context.
		freeAdapter = new FontArrayAdapter(this, android.R.layout.simple_list_item_1, Const.FREE_FONTS);	
	}
	
	/**
	 * Same pattern as the free list: the order of the add calls defines the pro indices.
	 */
	private void setupProFonts() {
		if (!isInitialized) {
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Airstream.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/AlbaSuper.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/AlmonteSnow.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/AmericanTypewriter.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Arctic.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Baby Kruffy.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/BadScript-Regular.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Bijou JL.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/BIRTH OF A HERO.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Boingo.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/BreastBomb.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/CatholicSchoolGirls BB.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/CaviarDreams-Bold.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/crop types.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/CurlyJoe.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Damion.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Dark Crystal.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Dark Horse.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/dearJoe II.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Desyrel.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Dominique.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/El&Font Bubble.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Especial Kay.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Eutemia I.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/FashionVictim.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Feena Casual.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/FLOWER_GARDEN.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Gretoon.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/HoneyScript-SemiBold.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/JaneAusten.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Kaileen.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Kinkee.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Marcelle Script.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/MarkerFelt-Wide.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/MarmaladeJF.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Monoton.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Palatino-BoldItalic.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Qlassik-Medium.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/RawengulkSans.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Remington Noiseless.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Riesling.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Scriptina.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Stephanie Marie JF.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Strato.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Tele-Marines.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Tomato-Round-Condensed.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/True Crimes.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/UCT Found Receipt.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/WaltographUI-Bold.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/wherestarsshinethebrightest.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Wild Ride.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Windsong.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/YouAreLoved.ttf"));
			Const.PRO_FONTS.add(Typeface.createFromAsset(getAssets(), "font/Zapfino.ttf"));
		}
		proAdapter = new FontArrayAdapter(this, android.R.layout.simple_list_item_1, Const.PRO_FONTS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_font_selector);
		
		// Shown at once so the screen stays covered while the fonts load. onPostExecute dismisses
		// it, and onDestroy dismisses it again.
		indicator = Indicator.show(this, null, null, true, true, null);
		
		// onCreate carries on wiring the views without waiting. onPostExecute runs on the main
		// thread, so it cannot run before onCreate returns, and by then listView has been
		// assigned.
		new FontLoader().execute("Loading");
		
		final Button freeButton = (Button) findViewById(R.id.freeFontButton);
		final Button proButton = (Button) findViewById(R.id.proFontButton);
		Button backButton = (Button) findViewById(R.id.fontSelectorBackButton);
		
		freeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against a click arriving before listView is assigned. If this tab is
				// pressed before loading ends, its adapter may still be null; onPostExecute later
				// applies the adapter for the remembered proSelected.
				if (listView != null) {
					listView.setAdapter(freeAdapter);
					listView.invalidate();
					// Highlights the active tab and clears the other one's background, so only one
					// tab looks selected at a time.
					freeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_active));
					proButton.setBackgroundDrawable(null);
					proSelected = false;
				}
			}
		});
		
		proButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView != null) {
					listView.setAdapter(proAdapter);
					listView.invalidate();
					proButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_active));
					freeButton.setBackgroundDrawable(null);
					proSelected = true;
				}
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns RESULT_CANCELED with no result data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.fontListView);
		
		// The position indexes whichever list the current adapter shows, so it is sent together
		// with proSelected. For example, tapping the third row on the pro tab returns position 2
		// with true, which is the third entry added to Const.PRO_FONTS.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent result = new Intent();
				result.putExtra(Const.SELECTED_FONT_INDEX, position);
				result.putExtra(Const.PRO_FONT_SELECTED, proSelected);
				
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the indicator does not outlive the activity that
		// owns it.
		indicator.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Renders each Typeface as one row of sample text in that face. It keeps its own reference to
	 * the shared list and reads rows from it by position.
	 */
	private class FontArrayAdapter extends ArrayAdapter<Typeface> {
		private int layoutResourceId;
		List<Typeface> fonts = null;
		DisplayMetrics	metrics;

		public FontArrayAdapter(Context context, int layoutResourceId, List<Typeface> objects) {
			super(context, layoutResourceId, objects);

			this.layoutResourceId = layoutResourceId;
			fonts = objects;
			// Captured once and used in every getView call to turn 14 dp into pixels.
			metrics = getResources().getDisplayMetrics();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			ViewHolder holder = null;

			// A new row is inflated only when there is no recycled view. The ViewHolder stored in
			// the tag saves a findViewById call on each reuse.
			if(row == null) {
				LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new ViewHolder();
				holder.textView = (TextView)row.findViewById(android.R.id.text1);
				
				row.setTag(holder);
			} else {
				holder = (ViewHolder)row.getTag();
			}

			// Every row shows the same sample text, so only the typeface differs between rows.
			Typeface f = fonts.get(position);
			
			holder.textView.setTypeface(f);
			holder.textView.setText("I love SyrofenUs");
			// applyDimension multiplies the dp value by the display density. On a density of 2.0,
			// 14 dp becomes 28, which is then set as a pixel size.
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, metrics));

			return row;			
		}
	}
	
	/**
	 * Static, so it holds no reference to the activity. It only caches the row's text view.
	 */
	static class ViewHolder {
		TextView textView;
	}
	
	/**
	 * doInBackground loads the font files off the main thread. onPostExecute runs on the main
	 * thread, where it can touch the views.
	 */
	private class FontLoader extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			setupFreeFonts();
			setupProFonts();
			// Set only after both setups have returned, so a later instance skips loading only
			// when both lists are complete.
			isInitialized = true;
			return "Executed";
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Uses proSelected so that a tab pressed during loading still decides which list
			// appears first.
			listView.setAdapter(proSelected ? proAdapter : freeAdapter);
			listView.invalidate();
			indicator.dismiss();
		}
	}
}
