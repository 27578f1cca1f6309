/*
 * Shows five lottery balls numbered from 1 to 39 and keeps them across pauses. PickMyNumbers asks
 * LPConstants whether a pick is allowed, then fills mInt_BallValues and starts a two-stage flip.
 * The flip runs animation1 on every ball; when it ends, onAnimationEnd draws each ball's new
 * number and runs animation2. onPause saves the five values under the "LUCKY5" type tag, and
 * onCreate redraws them only if that tag is found. MainActivity clears this preference file before
 * opening the screen, so the saved balls come back only after a pause within the same visit.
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
import android.widget.Button;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;

public class Lucky5Activity extends Activity  implements Animation.AnimationListener {
	/**
	 * Current ball numbers; -1 marks a ball that has no number yet.
	 */
	int [] mInt_BallValues = new int[5];
	Button mButton_PickBalls;
	ImageButton [] mImageButton_BallImages = new ImageButton[5];
	/**
	 * animation1 turns the balls toward the middle and animation2 brings them back, with the
	 * number swapped in between.
	 */
	private Animation animation1, animation2;  // Animation for the balls
	private String m_sTypeOfSavedNumbers;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky5_activity);
		
		mImageButton_BallImages[0] = findViewById(R.id.ImageButton_L5_Ball1);
		mImageButton_BallImages[1] = findViewById(R.id.ImageButton_L5_Ball2);
		mImageButton_BallImages[2] = findViewById(R.id.ImageButton_L5_Ball3);
		mImageButton_BallImages[3] = findViewById(R.id.ImageButton_L5_Ball4);
		mImageButton_BallImages[4] = findViewById(R.id.ImageButton_L5_Ball5);
		
		mButton_PickBalls = findViewById(R.id.button_L5_pickballs);
		
		// Create two animations
    	animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		// Both animations report to this activity, so onAnimationEnd can tell the first stage from
		// the second.
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

		// Now refresh the ball values once the activity views are created
		GetTheSavedValues();
		// The positive first value keeps the saved -1 placeholders from being drawn as numbered
		// balls.
		if(m_sTypeOfSavedNumbers.matches("LUCKY5") && mInt_BallValues[0] > 0){
			// Redraw the balls immediately
			for(int nBalls=0;nBalls<5;nBalls++){
				NumberTheBall(nBalls);
			}
		}
	}
	
	/**
	 * The whole pick is skipped when AmIStillAbleToPickNumbers returns false. The range 1 to 39
	 * and the count of 5 must match the bounds in NumberTheBall and the array size.
	 */
	public void PickMyNumbers(View view){
		boolean bCanILetThem;
		bCanILetThem = LPConstants.AmIStillAbleToPickNumbers(getApplicationContext());
		if(bCanILetThem){
			LPConstants.RollTheCage(getApplicationContext());
			
			// Now we can pick numbers !!!
			LPConstants.GetTheBallValues(mInt_BallValues,1, 39, 5);
			ShowTheBalls();	
			LPConstants.ShowMeAnAd(getApplicationContext());
		}
	}
	
	/**
	 * Builds a two-layer image: a plain ball with the number image on top. A value of 7 gives the
	 * name "n7", which is looked up as a drawable in this package. The top layer is set only when
	 * the value is between 1 and 39 and that drawable exists.
	 */
	public void NumberTheBall (int nBalls){
		Resources r = getResources();
		Drawable [] layers = new Drawable[2];
		layers[0] = r.getDrawable(R.drawable.plainball);
		
		String sDisplayNumber = String.format("n%d",mInt_BallValues[nBalls]);
		int drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
		if(mInt_BallValues[nBalls]>=1 && mInt_BallValues[nBalls] <=39 && drawableId > 0) layers[1] = r.getDrawable(drawableId);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		mImageButton_BallImages[nBalls].setImageDrawable(layerDrawable);
	}
	
	public void ShowTheBalls(){
		
		for(int nBalls=0;nBalls<5;nBalls++){
			// Clearing first stops any flip still running, so a fast second tap starts over from
			// the first stage.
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
			for (int nBalls =0;nBalls<5;nBalls++){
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
	  // Saved before super.onPause, and commit writes at once, so the values are stored even if
	  // the process is then killed.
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
		
		for(int nBalls=0;nBalls<5;nBalls++){
			ed.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], mInt_BallValues[nBalls]);
		}
		// The type tag is written even when no balls were picked, in which case all five stored
		// values are -1.
		ed.putString("LOTTO_TYPE_PREF$_KEY", "LUCKY5");
		ed.commit();  
	}
	// Check if there are any saved numbers in shared preferences
	void GetTheSavedValues() {
		
		SharedPreferences mPrefs = getSharedPreferences("LOTTO_PREF$_KEY", MODE_PRIVATE);

		// What type of lotto it will be
		m_sTypeOfSavedNumbers = mPrefs.getString("LOTTO_TYPE_PREF$_KEY", "NONE");
		
		// matches treats "LUCKY5" as a whole-string pattern, so it acts like equals here. A
		// missing key yields "NONE" rather than null.
		if(m_sTypeOfSavedNumbers.matches("LUCKY5")){
			
			for(int nBalls=0;nBalls<5;nBalls++){
				mInt_BallValues[nBalls] = mPrefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], -1);	
			}
				
		}else{
			for(int nBalls=0;nBalls<5;nBalls++){
				mInt_BallValues[nBalls] = -1;	
			}

		}
	}
}
