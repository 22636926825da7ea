/*
 * Shows a pointer image that switches to a fired image while pressed, with a short click sound and
 * a vibration on each press and a looping sound once a press is held past one second. Each
 * touch-down starts a longclick thread that sleeps a second and then, under the activity's lock,
 * starts the looping player only if the same press is still down. Touch-up pauses that player and
 * bumps a release counter under the same lock. The color buttons change which rest and fired
 * drawables the two buttons show.
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

public class Laser_light extends Activity{
	ImageView back;
	Button b,b2,yellow,red,select,green,pink,arrow;
	 Vibrator vib;
	 
		/**
		 * True between a touch-down and its release; onDestroy also clears it, so a waiting
		 * longclick thread does nothing once the players are released.
		 */
		private boolean clicked;
		// Counts releases, under the lock, so that a longclick thread can tell whether its own press
		// has ended.
		private int releases;
		 /**
		  * Each instance makes its own players in onCreate and releases them in onDestroy.
		  */
		 private MediaPlayer mp,mp2;
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(
				R.anim.fade_in,
		        R.anim.fade_out);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laserlight);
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
		b=(Button) findViewById(R.id.button1);
		b2=(Button) findViewById(R.id.button2);
		green=(Button) findViewById(R.id.green);
		red=(Button) findViewById(R.id.red);
		select=(Button) findViewById(R.id.select);
		yellow=(Button) findViewById(R.id.yellow);
		arrow=(Button) findViewById(R.id.arrow);
		pink=(Button) findViewById(R.id.pink);

		 vib = (Vibrator) getSystemService(VIBRATOR_SERVICE); // Used to
																// vibrate
																// on
         mp =MediaPlayer.create(this, R.raw.laserlightclick);
         mp2 =MediaPlayer.create(this, R.raw.laserlightlongclick);
         // Looping keeps the long sound running until the release handler pauses it.
         mp2.setLooping(true);
         mp2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
             @Override
             public void onPrepared(MediaPlayer mp) {

             }
         });

         // Default pair, the same one the select button restores.
         b.setBackgroundResource(R.drawable.gunrest);

         b2.setBackgroundResource(R.drawable.gunfired);

         
 		
        b.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("onpress");
					
					arrow.setVisibility(View.GONE);
					// Only b and b2 are swapped back on release; the arrow stays hidden after the
					// first press.
					b.setVisibility(View.GONE);
					b2.setVisibility(View.VISIBLE);
					clicked=true;

                    mp.start();
					 vib.vibrate(100);
					// A new thread per press; it records releases when constructed, which happens
					// here on the UI thread.
					new longclick().start();

					break;

				case MotionEvent.ACTION_CANCEL:
				// Cancel counts as a release, so a gesture taken over by a parent view also ends
				// the long sound.
				case MotionEvent.ACTION_UP:

					b2.setVisibility(View.GONE);
					b.setVisibility(View.VISIBLE);
                    // mp2 is playing only if the press lasted past the one-second check. The lock
                    // keeps a longclick thread from starting it between this check and the flag.
                    synchronized (Laser_light.this) {
                    if(mp2.isPlaying()){
                        mp2.pause();

                    }
                    clicked=false;
                    releases++;
                    }
					break;
				}
				// Consuming the DOWN is what lets the matching UP or CANCEL reach this listener.
				return true; // indicate event was handled
			}
		});
       red.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

            // Each color button sets both drawables so the rest and fired states stay matched.
            b.setBackgroundResource(R.drawable.gunrest1);

    b2.setBackgroundResource(R.drawable.gunfiredred);
    
          
			
		}
	});
       green.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {
   			 b.setBackgroundResource(R.drawable.gunrest2);

   		        b2.setBackgroundResource(R.drawable.gunfiredgreen);
                  
   			
   		}
   	});
       select.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {
   			 b.setBackgroundResource(R.drawable.gunrest);

   		        b2.setBackgroundResource(R.drawable.gunfired);
			
   		}
   	});
       yellow.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {
   			 b.setBackgroundResource(R.drawable.gunrest3);

   		        b2.setBackgroundResource(R.drawable.gunfiredyellow);
			
   		}
   	});
       pink.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {
   			 b.setBackgroundResource(R.drawable.gunrest4);

   		        b2.setBackgroundResource(R.drawable.gunfiredpink);
                  
   			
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
	@Override
	protected void onPause() {
		super.onPause();

	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lock makes this exclusive with a longclick check, and clearing clicked means a
		// thread that wakes afterwards leaves the players alone.
		synchronized (this) {
			clicked=false;
			mp.release();
			mp2.release();
		}
	}

/**
 * One thread is started per press. After a second it starts the long sound only if its own press is
 * still held, not a later one.
 */
class longclick extends Thread {
	/**
	 * Equals the release count before this press. Example: press, release at 0.5 s (releases 0 to
	 * 1), press again at 0.8 s; the first thread wakes at 1.0 s, sees 0 against 1 and does
	 * nothing, while the second decides at 1.8 s.
	 */
	private final int releasesAtPress = releases;

	
	@Override
	public void run() {
		super.run();
		
	
		try {
			System.out.println("before " + clicked);
			// An interrupt is only printed, and the check below still runs.
			Thread.sleep(1000);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// still held after a second: start the looping long-press sound
		synchronized (Laser_light.this) {
		if (releasesAtPress == releases && clicked) {
			// The isPlaying check keeps a second start off a sound that is already looping.
			if (mp2 != null && !mp2.isPlaying()) {
				mp2.start();

			}

		}
		}
	}
}

}
