/*
 * Tests Laser_light's gun images, its touch handling and its two MediaPlayer fields, "mp" and
 * "mp2", which are read by reflection. button1 is the resting image that takes touches, and
 * button2 is the fired image. assertPair compares the resource each background was loaded from,
 * and touch() sends a bare MotionEvent at the origin. Media info is stubbed so the players can be
 * prepared under Robolectric.
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Laser_lightTest {
	private ActivityController<Laser_light> controller;
	private Laser_light activity;
	private View rest, fired;

	@Before
	public void open() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(Laser_light.class).setup();
		activity = controller.get();
		rest = activity.findViewById(R.id.button1);
		fired = activity.findViewById(R.id.button2);
	}

	/**
	 * Compares the drawable resource ids the two backgrounds were created from, not the pixels.
	 */
	private void assertPair(int restImage, int firedImage) {
		assertEquals(restImage, shadowOf(rest.getBackground()).getCreatedFromResId());
		assertEquals(firedImage, shadowOf(fired.getBackground()).getCreatedFromResId());
	}

	/**
	 * Reads a private field by name, so renaming the field in Laser_light breaks these tests.
	 */
	private MediaPlayer player(String name) {
		return ReflectionHelpers.getField(activity, name);
	}

	/**
	 * Sends an event at (0, 0) with down time, event time and meta state all 0. Only the action
	 * varies.
	 */
	private void touch(int action) {
		rest.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void opensAtRest() {
		assertPair(R.drawable.gunrest, R.drawable.gunfired);
		assertEquals(View.VISIBLE, rest.getVisibility());
		assertEquals(View.GONE, fired.getVisibility());
	}

	/**
	 * Pressing shows the fired image, hides the rest image and the arrow, plays mp and vibrates
	 * for 100 ms. mp2 is silent at first. After 1.5 s of wall time held down, mp2 plays and loops.
	 * Releasing restores the rest image and stops mp2.
	 */
	@Test
	public void pressFiresAndHoldingLoopsTheLongSound() throws Exception {
		touch(MotionEvent.ACTION_DOWN);
		try {
			assertEquals(View.VISIBLE, fired.getVisibility());
			assertEquals(View.GONE, rest.getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.arrow).getVisibility());
			assertTrue(player("mp").isPlaying());
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			assertEquals(100, shadowOf(vibrator).getMilliseconds());
			assertFalse(player("mp2").isPlaying());
			Thread.sleep(1500);
			assertTrue(player("mp2").isPlaying());
			assertTrue(player("mp2").isLooping());
		} finally {
			// The release is always sent, even when an assertion fails, so the looping sound never
			// runs on past the test.
			touch(MotionEvent.ACTION_UP);
		}
		assertEquals(View.VISIBLE, rest.getVisibility());
		assertEquals(View.GONE, fired.getVisibility());
		assertFalse(player("mp2").isPlaying());
	}

	@Test
	public void colourButtonsSwapTheImagePair() {
		// Each row gives a button id, then the rest image and the fired image it must set. select
		// comes last and brings back the default pair.
		int[][] pairs = { { R.id.red, R.drawable.gunrest1, R.drawable.gunfiredred },
				{ R.id.green, R.drawable.gunrest2, R.drawable.gunfiredgreen },
				{ R.id.yellow, R.drawable.gunrest3, R.drawable.gunfiredyellow },
				{ R.id.pink, R.drawable.gunrest4, R.drawable.gunfiredpink },
				{ R.id.select, R.drawable.gunrest, R.drawable.gunfired } };
		for (int[] pair : pairs) {
			activity.findViewById(pair[0]).performClick();
			assertPair(pair[1], pair[2]);
		}
	}

	@Test
	public void closingReleasesThePlayers() {
		// The players are fetched before closing, so the same objects are checked afterwards. END
		// is the state MediaPlayer enters once release() has run.
		MediaPlayer click = player("mp"), longSound = player("mp2");
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(longSound).getState());
	}
}
