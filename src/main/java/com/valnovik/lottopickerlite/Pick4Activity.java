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

//*********************************************************************
public class Pick4Activity extends Activity implements Animation.AnimationListener
{
    //*********************************************************************
	// Define the animations
	private Animation animation1;
	/**
	 * animation1 shrinks the balls out and animation2 brings them back; onAnimationEnd swaps the
	 * number images in between, so the new values appear only at the midpoint of the flip.
	 */
	private Animation animation2;
	
    // Where I hold the values
	int[] mInt_BallValues = new int[4];
	
    // Where all the image buttons reside
	ImageButton[] mImageButton_BallImages = new ImageButton[4];
	
	// New persistence related stuff
	private String m_sTypeOfSavedNumbers;
	
    //*********************************************************************
    // Happens when the Activity is created
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {    	
		// The view array is filled right after setContentView; every later method indexes it from
		// 0 to 3 and assumes all four entries are set.
		super.onCreate(savedInstanceState);

        // Attach up the layout
		setContentView(R.layout.pick4_activity);
		
		// Grab references to the image buttons
		mImageButton_BallImages[0] = findViewById(R.id.ImageButton_P4_Ball1);
		mImageButton_BallImages[1] = findViewById(R.id.ImageButton_P4_Ball2);
		mImageButton_BallImages[2] = findViewById(R.id.ImageButton_P4_Ball3);
		mImageButton_BallImages[3] = findViewById(R.id.ImageButton_P4_Ball4);
		
		// Load up the animations
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		// This activity listens to both animations, so onAnimationEnd must tell them apart by
		// identity.
		animation1.setAnimationListener(this);
		
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);
		
		// Time to get the old values by reference
		GetTheSavedValues();
		
		// Do we have the number of pick4 numbers we need?
		if(m_sTypeOfSavedNumbers.matches("PICK4") && mInt_BallValues[0] >= 0)
		{
			// Yes...then show them
			
			for(int nBalls = 0; nBalls < 4; nBalls++)
				NumberTheBall(nBalls);
		}
	}
	
    //*********************************************************************
	// Will handle the rolling of the cage
	public void PickMyNumbers(View view)
	{	
		// When this check fails, the tap does nothing: no roll, no animation and no pick count
		// change.
		boolean bCanILetThem = LPConstants.AmIStillAbleToPickNumbers(getApplicationContext());
		if(bCanILetThem)
		{
			// The method that tells the number spin and handles everything
			LPConstants.RollTheCage(getApplicationContext());

			// Get the numbers back as the balls would go
			LPConstants.GetTheBallValues(mInt_BallValues, 4);
			
			// Show the balls
			ShowTheBalls();
	
			// See if I need to show an ad
			LPConstants.ShowMeAnAd(getApplicationContext());
			
			// Increment the number of picks made
			LPConstants.m_NumberOfTotalPicks++;
		}
	}        

    //*********************************************************************
	public void ShowTheBalls()
	{
    	// first roll the ball around
		for(int nBalls = 0; nBalls < 4; nBalls++)
		{
			// Wipe any lingering animation
			mImageButton_BallImages[nBalls].clearAnimation();
			
			// Set up the new animation
			mImageButton_BallImages[nBalls].setAnimation(animation1);
			// The four buttons share one Animation object, so they all end together and
			// onAnimationEnd fires for animation1 once the shared run completes.
			mImageButton_BallImages[nBalls].startAnimation(animation1);
		}
	}
	
    //*********************************************************************
	// Puts the balls into place as assets
	public void NumberTheBall(int nBalls)
	{
		// Put the image filename together
		Resources r = getResources();
		
		// Layer 1 stays null when the value has no matching digit image, so the button then shows
		// only the plain ball.
		Drawable[] layers = new Drawable[2];
		
        // Get the default ball
	    layers[0] = r.getDrawable(R.drawable.plainball);
	    
	    // Store the number
	    String sDisplayNumber = String.format("n%d", mInt_BallValues[nBalls]);
	    
	    // Get the drawable number
	    int drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
	
	    // Does the BallValue check out to be a valid number?
	    if(mInt_BallValues[nBalls] >= 0 && mInt_BallValues[nBalls] <= 9)
	    {
    		// A value of 7 builds the name "n7"; getIdentifier returns 0 when no drawable has that
    		// name, and the check skips the layer in that case.
    		if(drawableId > 0)
    	    	layers[1] = r.getDrawable(drawableId);
	    }
	    
	    // Creates the actual overlay
	    LayerDrawable layerDrawable = new LayerDrawable(layers);
	    
	    // Attaches the finished drawable
	    mImageButton_BallImages[nBalls].setImageDrawable(layerDrawable);
	}
			
    //*********************************************************************
	// Will handle the swtich to the next frame of animation.
	// This a required instance for an implementation
	public void onAnimationEnd(Animation animation)
	{
		// Only the end of the first half is handled; when animation2 ends nothing more happens.
		if(animation == animation1)
		{
			for(int nBalls = 0; nBalls < 4; nBalls++)
			{
				// Add the ball and number
				NumberTheBall(nBalls);
				
				// Wipe any lingering animation
				mImageButton_BallImages[nBalls].clearAnimation();
				
				// Set up the new animation
				mImageButton_BallImages[nBalls].setAnimation(animation2);
				// The numbers are drawn before animation2 starts, so they are already in place as
				// the balls turn back into view.
				mImageButton_BallImages[nBalls].startAnimation(animation2);
			}
		}
	}
	
    //*********************************************************************
	// These aren't used, but required for this to work
	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}
	
    //*********************************************************************
	// Will handle the Google Analytics 1
    @Override
    public void onStart() 
    {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }
    
    //*********************************************************************
    // Will handle the Google Analytics 2
    @Override
    public void onStop() 
    {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
    
    //*********************************************************************
    // Saves the current numbers before pausing
    @Override
    protected void onPause() 
    {
    	// Saving before super.onPause keeps the last pick even if the process is killed while
    	// paused.
    	SaveTheCurrentValues();
        super.onPause();
    }
    
    //*********************************************************************
    @Override
    protected void onResume() 
    {
        super.onResume();
    }

    //*********************************************************************
    void SaveTheCurrentValues()
    {
    	// Get the shared prefs
    	SharedPreferences prefs = getSharedPreferences("LOTTO_PREF$_KEY", Activity.MODE_PRIVATE);
    	
    	// Open the shared prefs to edit
    	SharedPreferences.Editor editor = prefs.edit();
    	
    	// First put those numbers in there
		for(int nBalls = 0; nBalls < 4; nBalls++)
			editor.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], mInt_BallValues[nBalls]);
    	
    	// Must put the type of numbers on there
		editor.putString("LOTTO_TYPE_PREF$_KEY", "PICK4");
    	
    	// Finsh by committing the edits
    	editor.commit();
    }
    
    //*********************************************************************
    void GetTheSavedValues()
    {
    	// Get the shared prefs
    	SharedPreferences prefs = getSharedPreferences("LOTTO_PREF$_KEY", Activity.MODE_PRIVATE);
    	
    	// Retrieve the type of saved numbers
    	m_sTypeOfSavedNumbers = prefs.getString("LOTTO_TYPE_PREF$_KEY", "NONE");
    	
    	// Check to see what is stored and by reference show that
    	if(m_sTypeOfSavedNumbers.matches("PICK4"))
    	{
    		// Grab the integer saved value
    		for(int nBalls = 0; nBalls < 4; nBalls++)
    			mInt_BallValues[nBalls] = prefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], -1);
    	}
    	else
    	{
    		// When the saved type is not "PICK4", a value of -1 marks "nothing to show", and
    		// onCreate tests index 0 for this.
    		for(int nBalls = 0; nBalls < 4; nBalls++)
    			mInt_BallValues[nBalls] = -1;
    	}
    }
}
//*********************************************************************
