/*
 * Helpers for the screen tests. start clears Model's static instance by reflection, then builds
 * MainActivity through its whole setup. canvas finds the SyrofenView by its fixed id, and
 * children, touch and tap let a test find views in the canvas and feed them synthetic touches.
 */
package us.syrofen.instextus;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import us.syrofen.instextus.components.SyrofenView;
import us.syrofen.instextus.model.Model;

/** What the tests share: a fresh start of the main screen, its canvas, and touches on views. */
final class Screen {

	/** Forgets the model of an earlier test, whose context is gone, as a new process would. */
	static void resetModel() throws Exception {
		Field instance = Model.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Passing null as the receiver works because instance is static. If Model renamed the
		// field, getDeclaredField would throw NoSuchFieldException here.
		instance.set(null, null);
	}

	static MainActivity start() throws Exception {
		resetModel();
		// setup() runs the activity through create, start, resume and making it visible, so its
		// views exist before a test clicks them.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static SyrofenView canvas(MainActivity activity) {
		return (SyrofenView) activity.findViewById(SyrofenView.SYROFEN_VIEW_ID);
	}

	/** The children of a view group that are of the given class, in drawing order. */
	static <T extends View> List<T> children(ViewGroup group, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				found.add(type.cast(group.getChildAt(i)));
			}
		}
		return found;
	}

	static void touch(View view, int action, float x, float y) {
		// The event goes straight to the view rather than through its parent, so x and y are in
		// the view's own coordinates.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// recycle hands the event back to the pool once dispatch returns.
		event.recycle();
	}

	static void tap(View view) {
		// A down and then an up at the same point, (10, 10), with no move in between, so the view
		// sees a tap.
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
	}
}
