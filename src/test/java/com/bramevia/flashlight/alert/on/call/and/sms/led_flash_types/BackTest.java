/*
 * Checks that Color_anim, Discolight and Laser_light each finish with the fade_in and fade_out
 * transition, whichever of three ways the user leaves them. Way 0 clicks the back image, way 1
 * sends the hardware back key, and way 2 picks the action bar home item. A new activity is built
 * for every screen and way, so one exit never changes the next run.
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.List;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
	@Test
	public void backImageBackKeyAndHomeCloseEachScreenWithFade() {
		// Gives every media source an empty MediaInfo, so the players Laser_light sets up can be
		// prepared under Robolectric instead of failing on an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
		for (Class<? extends Activity> screen : List.of(Color_anim.class, Discolight.class, Laser_light.class)) {
			for (int way = 0; way < 3; way++) {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
				Activity activity = controller.get();
				if (way == 0) {
					activity.findViewById(R.id.back).performClick();
				} else if (way == 1) {
					// Sends both the down and the up half of a press, so the check holds whether
					// the screen reacts on key down or on key up.
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else {
					activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
				}
				// Labels any failure with the screen and the way, for example "Discolight way 1".
				String where = screen.getSimpleName() + " way " + way;
				assertTrue(where, activity.isFinishing());
				assertEquals(where, R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
				assertEquals(where, R.anim.fade_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
				// Pausing each finished screen runs its pause work, such as stopping Discolight's
				// blinking, before the next activity is built.
				controller.pause();
			}
		}
	}
}
