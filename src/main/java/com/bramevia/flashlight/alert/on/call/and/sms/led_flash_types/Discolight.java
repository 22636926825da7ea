/*
 * Turns the screen into a colored light that can blink, keeping the chosen color and blink mode in
 * shared preferences so both are restored on each resume. onResume takes a bright wake lock, sets
 * full brightness, repaints the saved color and, unless the saved mode is off, starts a background
 * thread. That thread posts black and color toggles to the UI handler at intervals from one of the
 * speed tables. The color button opens a picker whose result is saved and painted, and the speed
 * button opens a list dialog that maps the picked row to a blink mode. onPause releases the lock
 * and interrupts the thread without changing the saved mode.
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Discolight extends Activity {

	/**
	 * The first three modes also index SPEEDS; PREF_OFF is never used as an index and only tells
	 * onResume not to start blinking.
	 */
	private static final int PREF_SLOW = 0;
	private static final int PREF_FRANTIC = 1;
	private static final int PREF_NORMAL = 2;
	private static final int PREF_OFF = 4;

	private static final String PREFS_BLINK = "pref_blink";
	private static final int[] SPEED_SLOW = { 1000 };
	private static final int[] SPEED_FRANTIC = { 50 };
	private static final int[] SPEED_NORMAL = { 400 };
	/**
	 * Each array lists the sleep, in milliseconds, after each toggle, cycled in order; with one
	 * entry the light flips at a fixed rate, e.g. SPEED_NORMAL gives 400 ms black, then 400 ms
	 * color.
	 */
	private static final int[] SPEED_SOS = { 3000, 333, 333, 333, 333, 333,
			2000, 1000, 333, 1000, 333, 1000, 2000, 333, 333, 333, 333, 333 };
	/**
	 * Indexed by mode: 0 slow, 1 frantic, 2 normal; index 3 holds the 18-delay cycle.
	 */
	private static final int[][] SPEEDS = { SPEED_SLOW, SPEED_FRANTIC,
			SPEED_NORMAL, SPEED_SOS };

	private static final String SHARED_PREFS_NAME = "flashlight_prefs";
	private static final String PREFS_COLOR = "color";
	private static final String PREFS = "SETTINGS";
	private ImageView back;
	public Handler uiHandler = new Handler();

	RelativeLayout r1;
	SharedPreferences.Editor editor;
	/**
	 * onResume uses the same value as its default.
	 */
	private int currentColor = Color.RED;
	public class MyOnColorChangedListener implements
			ColorPickerDialog.OnColorChangedListener {
		public void colorChanged(int color) {
			setBackgroundColor(color);
		}
	}

	MyOnColorChangedListener listener = new MyOnColorChangedListener();

	private Thread blinkThread;

	/**
	 * Saves the color, then updates currentColor, which the blink thread's toggles read when they
	 * run, so the next non-black phase shows the new color.
	 */
	private void setBackgroundColor(int color) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(PREFS_COLOR, color);
		ed.commit();
		currentColor = color;
		r1.setBackgroundColor(color);
	}
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	private PowerManager.WakeLock wl;
	SharedPreferences settings1;
	ImageButton b1,b2;
	TextArrayAdapter5 listAdapter5;
	String[] values5 = new String[] { "High", "Normal",
			"Slow", "Off", };
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Only created here; onResume acquires it and onPause releases it, so the screen is held
		// bright just while this activity is in front.
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "discolight");
		settings1 = getSharedPreferences(PREFS, MODE_PRIVATE);
		editor = settings1.edit();

		setContentView(R.layout.discolight);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		r1 = (RelativeLayout) findViewById(R.id.discolight);
		b1 = (ImageButton) findViewById(R.id.b1);
		b2 = (ImageButton) findViewById(R.id.b2);

		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker opens on lastColor; OK saves and paints the chosen color, while
				// cancel leaves everything as it was.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(Discolight.this, lastColor, false,new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						setBackgroundColor(color);
					}
				});
				dialog.show();
			
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				final Dialog dia6 = new Dialog(Discolight.this);

				dia6.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater5 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				dia6.setContentView(inflater5.inflate(R.layout.dialoglist5,
						null));

				listAdapter5 = new TextArrayAdapter5(Discolight.this,
						R.layout.text5, values5);
				ListView listView5 = (ListView) dia6.findViewById(R.id.list5);
				listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The row is stored in the separate SETTINGS file and read straight back.
						// Rows run High, Normal, Slow, Off, so row 0 maps to the 50 ms frantic
						// mode, 1 to 400 ms, 2 to 1000 ms, and 3 stops blinking.
						editor.putInt("speech", position);
						editor.commit();
					
						dia6.dismiss();
						int speed = settings1.getInt("speech", 0);
						if (speed == 0) {
							
							startBlink(PREF_FRANTIC);

						} else if (speed == 1) {
							
							startBlink(PREF_NORMAL);

						} else if (speed == 2) {
							startBlink(PREF_SLOW);
						
						} else if (speed == 3) {
							stopBlink();
							

						}
					}

				});

				listView5.setAdapter(listAdapter5);

				dia6.show();
			}
		});

	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	            break;
	    }
	    return super.onOptionsItemSelected(item);   
	}
	int  lastColor;

	@Override
	protected void onPause() {
		super.onPause();
		wl.release();
		stopBlinkThread();
	}

	@Override
	protected void onResume() {
		super.onResume();

		wl.acquire();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 1.0 is the maximum window brightness, set again on every resume.
		lp.screenBrightness=1.0f;
	    getWindow().setAttributes(lp);

	
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		currentColor = prefs.getInt(PREFS_COLOR, Color.RED);
		r1.setBackgroundColor(currentColor);

		// With nothing saved yet, the light starts in frantic mode, flipping every 50 ms.
		int blinkType = prefs.getInt(PREFS_BLINK, PREF_FRANTIC);
		
		if (blinkType != PREF_OFF) {

			startBlinkThread(SPEEDS[blinkType]);
		}
	}

	 /**
	  * Public form of the same save-and-paint steps as setBackgroundColor.
	  */
	 public void setColor(int color){
		  SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor ed = prefs.edit();
		    ed.putInt(PREFS_COLOR, color);
		    ed.commit();
		    currentColor = color;
		    r1.setBackgroundColor(currentColor);
		    
		 }
	

	public void startBlink(int blinkType) {
		// Stopping first keeps a single thread toggling the background; the PREF_OFF that
		// stopBlink writes is overwritten just below.
		if (blinkThread != null) {
			stopBlink();
		}

		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();

		ed.putInt(PREFS_BLINK, blinkType);
		ed.commit();

		startBlinkThread(SPEEDS[blinkType]);
	}

	/**
	 * Holds an index the anonymous thread can change, since it can capture only final locals; it
	 * starts at -1 so the first step lands on 0.
	 */
	static class MutableInt {
		int value;

		MutableInt() {
			value = -1;
		}
	}

	public void startBlinkThread(final int[] speed) {

		final MutableInt index = new MutableInt();

		// aboutToGoBlack lives on the thread object but is read and flipped only inside the posted
		// runnables, which run in order on the UI thread.
		blinkThread = new Thread() {
			boolean aboutToGoBlack = true;

			public void run() {
				try {
					while (true) {

						uiHandler.post(new Runnable() {
							public void run() {
								if (aboutToGoBlack) {

									r1.setBackgroundColor(Color.BLACK);
								} else {
									r1.setBackgroundColor(currentColor);
								}

								aboutToGoBlack = !aboutToGoBlack;
							}
						});
						// Each loop posts one toggle, then sleeps the next delay. With SPEED_SOS
						// the first toggle turns black for 3000 ms, the second shows the color for
						// 333 ms, and after the 18th delay the index wraps to 0.
						index.value = (index.value + 1) % speed.length;
						Thread.sleep(speed[index.value]);
					}
				} catch (InterruptedException ie) {

					// An interrupt during a sleep, or between posts, ends the loop at the next
					// sleep and leaves the background on the current color rather than black.
					uiHandler.post(new Runnable() {
						public void run() {
							r1.setBackgroundColor(currentColor);
						}
					});

				}

			}

		};

		blinkThread.start();
	}

	/**
	 * Saving PREF_OFF is what keeps onResume from restarting the blinking; onPause calls only
	 * stopBlinkThread, so the saved mode survives.
	 */
	public void stopBlink() {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();

		ed.putInt(PREFS_BLINK, PREF_OFF);
		ed.commit();
		stopBlinkThread();
	}

	public void stopBlinkThread() {
		if (blinkThread != null) {
			// interrupt only signals the thread, which stops at its next sleep; the field is
			// cleared at once, so a later start creates a fresh thread.
			blinkThread.interrupt();
			blinkThread = null;
		}
	}

}
