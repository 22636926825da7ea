package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;

import java.util.Random;

/**
 * Makes the gradients that Color_anim fades between: each call gives a new drawable of random
 * opaque colours, as large as the screen.
 */
public class GradientGenerator {
	private Point mScreenSize;
	private Random mRandom = new Random();

	public GradientGenerator(Context context, Point screenSize) {
		mScreenSize = screenSize;
	}

	public GradientDrawable getRandomGradientDrawable() {
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
				new int[] { randomColor(), randomColor() });
		gradient.setSize(mScreenSize.x, mScreenSize.y);
		return gradient;
	}

	private int randomColor() {
		return Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
	}
}
