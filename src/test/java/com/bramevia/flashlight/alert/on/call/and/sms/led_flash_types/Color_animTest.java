/*
 * Drives Color_anim on Robolectric's paused main looper. Tests click the on and off toggles, move
 * the clock forward with after(), and read the background of rl to see whether a new fade has
 * begun. A new fade shows up as a new TransitionDrawable, and its first layer must be the last
 * layer of the fade before. A fresh activity is built before every test.
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Color_animTest {
	/**
	 * Kept so tests can move the activity through pause, stop, restart and resume.
	 */
	private ActivityController<Color_anim> controller;
	private Color_anim activity;
	private View rl, on, off;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(Color_anim.class).setup();
		activity = controller.get();
		rl = activity.findViewById(R.id.rl);
		on = activity.findViewById(R.id.toggleon);
		off = activity.findViewById(R.id.toggleoff);
	}

	/**
	 * Runs the main-looper tasks that fall due in the next millis of fake time and returns the
	 * background. The calls add up: after(99) followed by after(1) lands at 100 ms.
	 */
	private Drawable after(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return rl.getBackground();
	}

	@Test
	public void opensFullScreenWithGradientAndOnShown() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(rl.getBackground() instanceof GradientDrawable);
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals(View.GONE, off.getVisibility());
	}

	/**
	 * Trace after clicking on: at 99 ms the start gradient is still shown, at 100 ms the first
	 * fade appears, at 2099 ms that same fade is still shown, and at 2100 ms the second one
	 * appears.
	 */
	@Test
	public void onFadesEveryTwoSeconds() {
		Drawable start = rl.getBackground();
		on.performClick();
		assertEquals(View.GONE, on.getVisibility());
		assertEquals(View.VISIBLE, off.getVisibility());
		assertSame(start, after(99));
		Drawable first = after(1);
		assertTrue(first instanceof TransitionDrawable);
		assertSame(first, after(1999));
		Drawable second = after(1);
		assertTrue(second instanceof TransitionDrawable);
		assertNotSame(first, second);
		// each fade starts from the end gradient of the one before
		assertSame(((TransitionDrawable) first).getDrawable(1), ((TransitionDrawable) second).getDrawable(0));
	}

	/**
	 * After off, ten seconds of fake time must pass without a new background, so no fade may stay
	 * queued.
	 */
	@Test
	public void offStopsFading() {
		on.performClick();
		Drawable last = after(100);
		off.performClick();
		assertEquals(View.GONE, off.getVisibility());
		assertEquals(View.VISIBLE, on.getVisibility());
		assertSame(last, after(10000));
	}

	/**
	 * Stopping halts the fades, and coming back resumes them within 100 ms without pressing on
	 * again. The next fade still starts from the last fade's end gradient.
	 */
	@Test
	public void leavingStopsFadingAndComingBackGoesOn() {
		on.performClick();
		Drawable last = after(100);
		controller.pause().stop();
		assertSame(last, after(10000));
		controller.restart().resume();
		Drawable next = after(100);
		assertNotSame(last, next);
		assertSame(((TransitionDrawable) last).getDrawable(1), ((TransitionDrawable) next).getDrawable(0));
	}
}
