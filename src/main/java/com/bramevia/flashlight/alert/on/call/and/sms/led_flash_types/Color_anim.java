/*
 * Shows a full-screen background that fades between random gradients while the user has it
 * switched on. Tapping ON hides itself, shows OFF and, after 100 ms, runs doTask, which builds a
 * two-layer fade and posts itself again. OFF and onPause remove the pending runnable, and onResume
 * restarts it when OFF is showing. The gradients come from a GradientGenerator built with the
 * display size, and the last end gradient is kept so each fade starts where the previous one
 * ended.
 */
package com.bramevia.flashlight.alert.on.call.and.sms.led_flash_types;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramevia.flashlight.alert.on.call.and.sms.R;

public class Color_anim extends Activity{
	ImageView back;
	
	private Context mContext;
	private Handler mHandler;
	private Runnable mRunnable;
	    
	
	private Point mScreenSize;


	private GradientDrawable mStartGradient;
	private GradientDrawable mEndGradient;
	private GradientGenerator mGradientGenerator;
	private int mInterval = 2000; // smooth transition for every 2 seconds
	private RelativeLayout relative1;
	 Context context=this;


	/**
	 * Fades from the previous end gradient to a new random one, then schedules itself again. This
	 * repeats until toggleoff or onPause removes the pending runnable.
	 */
	protected void doTask() {
	    // Null only on the first call, when the start gradient set in onCreate is used instead.
	    if (mEndGradient != null)
	        mStartGradient = mEndGradient;

	    // get random gradient array
	    GradientDrawable colors[] = {mStartGradient, mGradientGenerator.getRandomGradientDrawable()};
	    // The new random gradient is kept so the next call fades out of it, which chains the fades
	    // without a jump.
	    mEndGradient = colors[colors.length - 1];

	    drawable = new TransitionDrawable(colors);
	    drawable.startTransition(mInterval);

	    // Backgrounds are applied only on API 16 and up; on older versions the timer still runs
	    // but the layout keeps its old background.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	        relative1.setBackground(drawable);
	    // Posting again after the same 2000 ms as the fade length means each fade has just
	    // finished when the next one begins.
	    mHandler.postDelayed(mRunnable, mInterval);
	}

private TransitionDrawable drawable;
	/**
	 * Reads the display width and height in pixels through mContext, so mContext must be set
	 * before this runs, as onCreate does.
	 */
	@SuppressWarnings("deprecation")
	protected Point getScreenSize() {
	    DisplayMetrics metrics = new DisplayMetrics();

	    ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
	            .getDefaultDisplay().getMetrics(metrics);

	    return new Point(metrics.widthPixels, metrics.heightPixels);
	}
	/**
	 * Closes the screen with the fade animations instead of the default transition; the back image
	 * and the home item both lead here.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(
				R.anim.fade_in,
		        R.anim.fade_out);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloranim);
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
		mContext = getApplicationContext();
		 relative1=(RelativeLayout)findViewById(R.id.rl);
		relative1.setAlpha(0.99f);
		final Button toggleon = (Button) findViewById(R.id.toggleon);
		
		  final Button  toggleoff = (Button) findViewById(R.id.toggleoff);
		  // The size goes to the generator, which then supplies the first gradient, shown before
		  // ON is tapped.
		  mScreenSize = getScreenSize();

		  mHandler = new Handler();

		  mGradientGenerator = new GradientGenerator(mContext, mScreenSize);
		  mStartGradient = mGradientGenerator.getRandomGradientDrawable();

		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			  relative1.setBackground(mStartGradient);
		  
		
		  if (toggleon != null) {
		      toggleon.setOnClickListener(new View.OnClickListener() {
		          public void onClick(View arg0) {
		              if (toggleoff != null) {
		            	  toggleoff.setVisibility(View.VISIBLE);
		            	  
		              }
		              toggleon.setVisibility(View.GONE);

		       // A new runnable is made on each ON tap; OFF, onPause and onResume all act on the
		       // one made last.
		       mRunnable = new Runnable() {
		    public void run() {

		        doTask();
		    }
		};
		mHandler.postDelayed(mRunnable, 100);
		              
		          }
		      });
		  }
		  if (toggleoff != null) {
		      toggleoff.setOnClickListener(new View.OnClickListener() {
		          public void onClick(View arg0) {

		        	  toggleoff.setVisibility(View.GONE);
		            	  

		        	  toggleon.setVisibility(View.VISIBLE);
		              // Only the pending post is removed; a fade already under way finishes on its
		              // own and leaves that gradient as the background.
		              mHandler.removeCallbacks(mRunnable); 

		              
		          }
		      });
		  }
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
		// Stops the fades while the screen is away; onResume starts them again if ON was tapped.
		mHandler.removeCallbacks(mRunnable);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// OFF being visible means ON was tapped and not undone, so the fades resume where onPause
		// stopped them.
		if (findViewById(R.id.toggleoff).getVisibility() == View.VISIBLE)
			mHandler.postDelayed(mRunnable, 100);
	}

}
