package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows each value of a dialog's list in a row of the given layout, whose root is a TextView.
 */
public class TextArrayAdapter5 extends ArrayAdapter<String> {
	public TextArrayAdapter5(Context context, int layout, String[] values) {
		super(context, layout, values);
	}
}
