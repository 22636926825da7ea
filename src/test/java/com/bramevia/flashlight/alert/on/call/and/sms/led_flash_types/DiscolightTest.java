/*
 * Tests Discolight's full brightness, its wake lock, the colour picker, the blink-speed list, and
 * pause and resume. Blinking is timed in real time, while colour changes reach the view as tasks
 * on the main looper. blink() therefore sleeps and then drains the looper, noting each colour it
 * sees. Saved choices are read back from the "flashlight_prefs" file under the keys "color" and
 * "pref_blink".
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class DiscolightTest {
	private ActivityController<Discolight> controller;
	private Discolight activity;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(Discolight.class).setup();
		activity = controller.get();
	}

	@After
	public void pause() {
		// Tests that paused the activity already let go of the wake lock. Only an activity that is
		// still running gets paused here, which stops its blinking before the next test.
		if (ShadowPowerManager.getLatestWakeLock().isHeld()) controller.pause();
	}

	private int background() {
		// Expects a plain ColorDrawable background. Any other kind fails the cast.
		return ((ColorDrawable) activity.findViewById(R.id.discolight).getBackground()).getColor();
	}

	/**
	 * Clicks a button on the latest dialog, then idles the looper so work posted by the click runs
	 * before the test checks anything.
	 */
	private void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences prefs() {
		// Opens the preferences file whose keys the tests check.
		return activity.getSharedPreferences("flashlight_prefs", Context.MODE_PRIVATE);
	}

	/** The colours the background took while the blink thread ran for the given time. */
	private Set<Integer> blink(long millis) throws InterruptedException {
		// Every 10 ms of wall time, runs queued tasks one at a time and records the colour after
		// each one. Short flashes between sleeps are still caught this way. An empty set means no
		// colour change was posted in that span.
		Set<Integer> seen = new HashSet<>();
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			while (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
				seen.add(background());
			}
		}
		return seen;
	}

	@Test
	public void opensRedAtFullBrightnessBlinkingFranticWithWakeLock() throws Exception {
		// A window brightness of 1.0 is the maximum.
		assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// 300 ms in the opening mode is enough to catch both the black and the red phase.
		Set<Integer> seen = blink(300);
		assertTrue(seen.contains(Color.BLACK));
		assertTrue(seen.contains(Color.RED));
	}

	@Test
	public void pickerOkSavesColourAndCancelKeepsIt() {
		activity.findViewById(R.id.b1).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs().contains("color"));

		activity.findViewById(R.id.b1).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		// Red is the default when the key is missing, so the inequality also proves that OK saved
		// a value.
		int picked = prefs().getInt("color", Color.RED);
		assertTrue(picked != Color.RED);
		assertEquals(picked, background());

		// The first activity is paused before a second one is built, so only one blinks. The new
		// one must show the saved colour.
		controller.pause();
		controller = Robolectric.buildActivity(Discolight.class).setup();
		activity = controller.get();
		assertEquals(picked, background());
	}

	@Test
	public void speedListSavesEachModeAndOffStopsBlinking() throws Exception {
		// Expected saved value for each row: row 0 saves 1, row 1 saves 2, row 2 saves 0 and row 3
		// saves 4. The loop ends on mode 4.
		int[] modes = { 1, 2, 0, 4 };
		for (int row = 0; row < 4; row++) {
			activity.findViewById(R.id.b2).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView list = dialog.findViewById(R.id.list5);
			assertEquals(4, list.getAdapter().getCount());
			shadowOf(list).performItemClick(row);
			assertFalse(dialog.isShowing());
			assertEquals(modes[row], prefs().getInt("pref_blink", -1));
		}
		// The first 100 ms drains any colour changes queued before mode 4 took effect, which
		// leaves red. After that, 1100 ms must pass with nothing posted.
		blink(100);
		assertEquals(Color.RED, background());
		assertTrue(blink(1100).isEmpty());
	}

	@Test
	public void pauseStopsBlinkingAndReleasesWakeLockResumeRestarts() throws Exception {
		// Pausing releases the wake lock. The first 100 ms drains work queued before the stop and
		// ends on red, and then 200 ms pass with nothing posted.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		blink(100);
		assertEquals(Color.RED, background());
		assertTrue(blink(200).isEmpty());

		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(blink(300).contains(Color.BLACK));
	}
}
