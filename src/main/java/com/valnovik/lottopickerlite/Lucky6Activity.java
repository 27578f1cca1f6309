/*
 * Lucky6 screen: picks and shows six balls numbered from 1 to 48, following the same flow as the
 * five-ball screen. A tap on the pick button fills mInt_BallValues through LPConstants once the
 * pick is allowed. animation1 then runs on all six balls, and its end draws the new numbers and
 * starts animation2. Values are written on pause with the "LUCKY6" tag, and onCreate redraws them
 * only when that tag is found.
 */
package com.valnovik.lottopickerlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;

public class Lucky6Activity extends Activity  implements Animation.AnimationListener {
	/**
	 * Six current ball numbers; -1 means not yet picked.
	 */
	int [] mInt_BallValues = new int[6];
	ImageButton [] mImageButton_BallImages = new ImageButton[6];
	private Animation animation1, animation2;  // Animation for the balls
	private String m_sTypeOfSavedNumbers;

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky6_activity);
		
		mImageButton_BallImages[0] = findViewById(R.id.ImageButton_L6_Ball1);
		mImageButton_BallImages[1] = findViewById(R.id.ImageButton_L6_Ball2);
		mImageButton_BallImages[2] = findViewById(R.id.ImageButton_L6_Ball3);
		mImageButton_BallImages[3] = findViewById(R.id.ImageButton_L6_Ball4);
		mImageButton_BallImages[4] = findViewById(R.id.ImageButton_L6_Ball5);
		mImageButton_BallImages[5] = findViewById(R.id.ImageButton_L6_Ball6);
		
		// Create two animations
    	animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);
		// Now refresh the ball values once the activity views are created
		GetTheSavedValues();
		// Requiring the first value to be above zero keeps the -1 defaults from being drawn.
		if(m_sTypeOfSavedNumbers.matches("LUCKY6") && mInt_BallValues[0] > 0){
			// Redraw the balls immediately
			for(int nBalls=0;nBalls<6;nBalls++){
				NumberTheBall(nBalls);
			}
		}
	}
	
	/**
	 * Nothing happens unless AmIStillAbleToPickNumbers allows it. The range 1 to 48 and the count
	 * of 6 have to agree with the check in NumberTheBall and with the array lengths.
	 */
	public void PickMyNumbers(View view){
		boolean bCanILetThem;
		bCanILetThem = LPConstants.AmIStillAbleToPickNumbers(getApplicationContext());
		if(bCanILetThem){
			LPConstants.RollTheCage(getApplicationContext());
			
			// Now we can pick numbers !!!
			LPConstants.GetTheBallValues(mInt_BallValues,1, 48, 6);
			ShowTheBalls();	
			LPConstants.ShowMeAnAd(getApplicationContext());
		}
	}
	
	/**
	 * Layers the number image over a plain ball. For value 48 the drawable name looked up is
	 * "n48". The number layer is filled only for values from 1 to 48 whose drawable is found.
	 */
	public void NumberTheBall (int nBalls){
		Resources r = getResources();
		Drawable [] layers = new Drawable[2];
		layers[0] = r.getDrawable(R.drawable.plainball);
		
		String sDisplayNumber = String.format("n%d",mInt_BallValues[nBalls]);
		int drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
		if(mInt_BallValues[nBalls]>=1 && mInt_BallValues[nBalls] <=48 && drawableId > 0) layers[1] = r.getDrawable(drawableId);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		mImageButton_BallImages[nBalls].setImageDrawable(layerDrawable);
	}
	
	public void ShowTheBalls(){
		
		for(int nBalls=0;nBalls<6;nBalls++){
			// Resetting the animation first lets a repeated tap restart the flip cleanly from the
			// first stage.
			mImageButton_BallImages[nBalls].clearAnimation();
			mImageButton_BallImages[nBalls].setAnimation(animation1);
			mImageButton_BallImages[nBalls].startAnimation(animation1);
		}
	}
	@Override
	public void onAnimationRepeat(Animation aAnimation) {
		// not needed for this class
	}
	@Override
	public void onAnimationEnd(Animation aAnimation) {
		
		// if animation1
		if (aAnimation == animation1){
			for (int nBalls =0;nBalls<6;nBalls++){
				NumberTheBall(nBalls);
				mImageButton_BallImages[nBalls].clearAnimation();
				mImageButton_BallImages[nBalls].setAnimation(animation2);
				mImageButton_BallImages[nBalls].startAnimation(animation2);
			}
		}
	}
	@Override
	public void onAnimationStart(Animation aAnimation) {
		// not needed for this class
	}
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
	@Override
	protected void onPause() {
	  // Saving happens before super.onPause with a synchronous commit, so the six values are
	  // stored before the activity leaves the foreground.
	  SaveTheCurrentValues();
	  super.onPause();
	}
	@Override
	protected void onResume() {
	  super.onResume();
	}
	// Now save the results
	void SaveTheCurrentValues(){
		
		SharedPreferences mPrefs = getSharedPreferences("LOTTO_PREF$_KEY", MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
		
		for(int nBalls=0;nBalls<6;nBalls++){
			// This uses the first six keys of LPConstants.LOTTO_RAND$_KEY_ARRAY, so that array
			// must hold at least six entries.
			ed.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], mInt_BallValues[nBalls]);
		}
		ed.putString("LOTTO_TYPE_PREF$_KEY", "LUCKY6");
		ed.commit();  
	}
	// Check if there are any saved numbers in shared preferences
	void GetTheSavedValues() {
		
		SharedPreferences mPrefs = getSharedPreferences("LOTTO_PREF$_KEY", MODE_PRIVATE);

		// What type of lotto it will be
		m_sTypeOfSavedNumbers = mPrefs.getString("LOTTO_TYPE_PREF$_KEY", "NONE");
		
		// The tag is compared with a full-string regex match. "NONE" is returned when no tag was
		// saved, so the else branch resets all six balls to -1.
		if(m_sTypeOfSavedNumbers.matches("LUCKY6")){
			
			for(int nBalls=0;nBalls<6;nBalls++){
				mInt_BallValues[nBalls] = mPrefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], -1);	
			}
				
		}else{
			for(int nBalls=0;nBalls<6;nBalls++){
				mInt_BallValues[nBalls] = -1;	
			}

		}
	}
}
