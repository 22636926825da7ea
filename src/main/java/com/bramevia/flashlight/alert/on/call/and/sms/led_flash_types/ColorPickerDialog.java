package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

/**
 * Holds the listener type that Discolight.MyOnColorChangedListener implements.
 */
public class ColorPickerDialog {
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}
}
