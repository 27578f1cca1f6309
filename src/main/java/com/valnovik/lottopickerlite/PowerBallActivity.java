package com.valnovik.lottopickerlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

//*********************************************************************
public class PowerBallActivity extends Activity implements Animation.AnimationListener
{
    //*********************************************************************
	// Define the animations
	private Animation animation1;
	/**
	 * These follow the same two-phase flip as the Pick 4 screen, except that locked balls are
	 * skipped in both halves.
	 */
	private Animation animation2;
	
    // Where I hold the values
	int[] mInt_BallValues = new int[5];	
	/**
	 * The special ball is kept apart from the five main values and is drawn in the 1 to 35 range,
	 * not 1 to 59.
	 */
	int mInt_SpecialBallValue;
	
    // Where all the image buttons reside
	ImageButton[] mImageButton_BallImages = new ImageButton[5];
	ImageButton mImageButton_SpecialBallImage;
	
	// New persistence related stuff
	private String m_sTypeOfSavedNumbers;
	
	// Has the models for the locks
	private boolean m_bLockOnSpecialBall = false;
	/**
	 * A locked ball keeps its value and image across rolls; these flags run in step with
	 * mInt_BallValues by index.
	 */
	private boolean[] m_bLockOnBall = new boolean[5];
	
    //*********************************************************************
    // Happens when the Activity is created
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {    	
		super.onCreate(savedInstanceState);

        // Attach up the layout
		setContentView(R.layout.powerball_activity);
		
		// Grab references to the image buttons
		mImageButton_BallImages[0] = findViewById(R.id.ImageButton_PB_Ball1);
		mImageButton_BallImages[1] = findViewById(R.id.ImageButton_PB_Ball2);
		mImageButton_BallImages[2] = findViewById(R.id.ImageButton_PB_Ball3);
		mImageButton_BallImages[3] = findViewById(R.id.ImageButton_PB_Ball4);
		mImageButton_BallImages[4] = findViewById(R.id.ImageButton_PB_Ball5);
		
		// The special ball is outside the array, so each loop over the five main balls handles it
		// on its own.
		mImageButton_SpecialBallImage = findViewById(R.id.ImageButton_PB_SpecialBall);
		
		// Load up the animations
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);
		
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);
		
		// Set what I think the locking has to be...which is off, off, off
		for(int nBalls = 0; nBalls <5; nBalls++)
			m_bLockOnBall[nBalls] = false;
		
		// Time to get the old values by reference
		GetTheSavedValues();
		
		// Do we have the number of pickpower numbers we need?
		if(m_sTypeOfSavedNumbers.matches("POWER") && mInt_BallValues[0] > 0)
		{
			// Yes...then show them
			
			for(int nBalls = 0; nBalls < 5; nBalls++)
				NumberTheBall(nBalls, false);
	
			// The index is ignored when the second argument is true; it only selects the special
			// ball.
			NumberTheBall(0, true);
		}
		
		// Attach a handler for the lock action
		mImageButton_SpecialBallImage.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// On, off, on, off
				LockValueUpdate_Special();
				
				// Now, let's reflect this on the GUI that is updated
				LockDownTheSpecialBall();
			}
		});
		
		// Each tap toggles the lock flag first and then redraws, so the image shows the new state.
		// A ball whose value is still 0 or less stays unlocked and gets no redraw.
		mImageButton_BallImages[0].setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// On, off, on, off
				LockValueUpdate_Regular(0);
				
				// Now, let's reflect this on the GUI that is updated
				LockDownTheBall(0);
			}
		});
		
		mImageButton_BallImages[1].setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// On, off, on, off
				LockValueUpdate_Regular(1);
				
				// Now, let's reflect this on the GUI that is updated
				LockDownTheBall(1);
			}
		});
		
		mImageButton_BallImages[2].setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// On, off, on, off
				LockValueUpdate_Regular(2);
				
				// Now, let's reflect this on the GUI that is updated
				LockDownTheBall(2);
			}
		});
		
		mImageButton_BallImages[3].setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// On, off, on, off
				LockValueUpdate_Regular(3);
				
				// Now, let's reflect this on the GUI that is updated
				LockDownTheBall(3);
			}
		});
		
		mImageButton_BallImages[4].setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// On, off, on, off
				LockValueUpdate_Regular(4);
				
				// Now, let's reflect this on the GUI that is updated
				LockDownTheBall(4);
			}
		});
	}
	
    //*********************************************************************
	// Will handle the rolling of the cage
	public void PickMyNumbers(View view)
	{	
		boolean bCanILetThem = LPConstants.AmIStillAbleToPickNumbers(getApplicationContext());
		if(bCanILetThem)
		{
			// How many locks did you get?
			int nLocked = 0;
			
			// The count covers all six balls; only the fully locked case of 6 is rejected below.
			if(m_bLockOnSpecialBall)
				++nLocked;
			
			for(int nBalls = 0; nBalls < 5; ++nBalls)
			{
				if(m_bLockOnBall[nBalls])
					++nLocked;
			}
			
			if(nLocked == 6)
			{
				// You are fully locked down
		 		Toast waitToast = Toast.makeText(getApplicationContext(),R.string.LockedDown, Toast.LENGTH_SHORT);
		 		waitToast.setGravity(Gravity.CENTER, 0, 0);
		 		waitToast.show();
				
		 		// Returning here means no roll, no ad and no pick count change when there is
		 		// nothing left to draw.
		 		return;
			}
		
			// The method that tells the number spin and handles everything
			LPConstants.RollTheCage(getApplicationContext());

			// Get the numbers back as the balls would go (Main Balls)
			LPConstants.GetTheBallValues(mInt_BallValues, 1, 59, 5, m_bLockOnBall);

			// Get the numbers back as the balls would go (Special Ball)
			// Make sure this special ball does not have a lock on it
			if(!m_bLockOnSpecialBall)
				mInt_SpecialBallValue = LPConstants.GetTheSpecialBallValue(1, 35);
			
			// Show the balls
			ShowTheBalls();
	
			// See if I need to show an ad
			LPConstants.ShowMeAnAd(getApplicationContext());
			
			// Increment the number of picks made
			LPConstants.m_NumberOfTotalPicks++;
		}
	}
	
	//*********************************************************************
	// Puts the balls into place as assets
	public void NumberTheBall(int nBalls, Boolean bIsSpecial)
	{
		// Put the image filename together
		Resources r = getResources();
		
		// The layer array has two slots; the second is left null when no digit image is found.
		Drawable[] layers = new Drawable[2];
		
		// Store the number
		String sDisplayNumber;
		
		// Will hold the integer reference value
		int drawableId;
		
		// Is this a special ball?
		if(bIsSpecial)
		{
			// Is this special ball NOT locked?
			if(!m_bLockOnSpecialBall)
			{
		        // Get the default ball
			    layers[0] = r.getDrawable(R.drawable.specialball);
			    
			    // Store the number
			    sDisplayNumber = String.format("n%d", mInt_SpecialBallValue);
			    
			    // Get the drawable number
			    drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
			
			    // Does the BallValue check out to be a valid number?
			    if(mInt_SpecialBallValue >= 1 && mInt_SpecialBallValue <= 35)
			    {
		    		// With a value of 12, "n12" is looked up; an id of 0 means no such drawable
		    		// exists, and the digit layer is then left off.
		    		if(drawableId > 0)
		    	    	layers[1] = r.getDrawable(drawableId);
			    }
			    
			    // Creates the actual overlay
			    LayerDrawable layerDrawableSB = new LayerDrawable(layers);
			    
			    // Attaches the finished drawable
			    mImageButton_SpecialBallImage.setImageDrawable(layerDrawableSB);
			}
			else
			{
				// Lock this special ball down
				LockDownTheSpecialBall();
			}
		}
		else
		{
			// Is this ball NOT locked?
			if(!m_bLockOnBall[nBalls])
			{
		        // Get the default ball
			    layers[0] = r.getDrawable(R.drawable.plainball);
			    
			    // Store the number
			    sDisplayNumber = String.format("n%d", mInt_BallValues[nBalls]);
			    
			    // Get the drawable number
			    drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
			
			    // Does the BallValue check out to be a valid number?
			    if(mInt_BallValues[nBalls] >= 1 && mInt_BallValues[nBalls] <= 59)
			    {
		    		// Main balls accept 1 to 59. A stored -1 fails this check, so an unrolled ball
		    		// shows as a blank ball.
		    		if(drawableId > 0)
		    	    	layers[1] = r.getDrawable(drawableId);
			    }
			    
			    // Creates the actual overlay
			    LayerDrawable layerDrawable = new LayerDrawable(layers);
			    
			    // Attaches the finished drawable
			    mImageButton_BallImages[nBalls].setImageDrawable(layerDrawable);
			}
			else
			{
				// Lock this ball down
				LockDownTheBall(nBalls);
			}
		}
	}
	
    //*********************************************************************
	public void ShowTheBalls()
	{
    	// See to it the button is NOT locked
    	// first roll the ball around
		for(int nBalls = 0; nBalls < 5; nBalls++)
		{
			// Ignore it if already locked
			if(!m_bLockOnBall[nBalls])
			{
				// Wipe any lingering animation
				mImageButton_BallImages[nBalls].clearAnimation();
				
				// Set up the new animation
				mImageButton_BallImages[nBalls].setAnimation(animation1);
				// Locked balls are never given animation1, so they stay still and keep their lock
				// overlay.
				mImageButton_BallImages[nBalls].startAnimation(animation1);
			}
		}
		
		// Roll the special ball as well (If it is NOT locked)
		if(!m_bLockOnSpecialBall)
		{
			// Wipe any lingering animation
			mImageButton_SpecialBallImage.clearAnimation();
			
			// Set up the new animation
			mImageButton_SpecialBallImage.setAnimation(animation1);
			// All moving balls share animation1, so a single end event starts the second half for
			// every one of them.
			mImageButton_SpecialBallImage.startAnimation(animation1);
		}
	}
    
    //*********************************************************************
	// Will handle the swtich to the next frame of animation.
	// This a required instance for an implementation
	public void onAnimationEnd(Animation animation)
	{
		// See if the balls have been rolled around yet
		if(animation == animation1)
		{
			// If special ball NOT locked, then put it there
			if(!m_bLockOnSpecialBall)
			{
				// Add the ball and number
				NumberTheBall(0, true);
				
				// Wipe any lingering animation
				mImageButton_SpecialBallImage.clearAnimation();
				
				// Set up the new animation
				mImageButton_SpecialBallImage.setAnimation(animation2);
				// NumberTheBall runs before animation2, so the new number is already drawn as the
				// ball turns back.
				mImageButton_SpecialBallImage.startAnimation(animation2);
			}
			
			// Oh, also roll out any elements not locked
			for(int nBalls = 0; nBalls < 5; nBalls++)
			{
				// Any regular ball that is NOT locked and needs animating
				if(!m_bLockOnBall[nBalls])
				{
					// Add the ball and number
					NumberTheBall(nBalls, false);
					
					// Wipe any lingering animation
					mImageButton_BallImages[nBalls].clearAnimation();
					
					// Set up the new animation
					mImageButton_BallImages[nBalls].setAnimation(animation2);
					// A ball locked while the flip was running is skipped here and keeps the image
					// it had at that time.
					mImageButton_BallImages[nBalls].startAnimation(animation2);
				}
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
    // Saves the current numbers and locks before pausing
    @Override
    protected void onPause() 
    {
    	// Values and locks are written before super.onPause so that a relaunch puts both back.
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
    	int nBalls;
		// When the loop ends, nBalls is 5, so the special ball is stored under index 6 of the key
		// arrays and index 5 is skipped. GetTheSavedValues uses the same nBalls+1, so the two stay
		// matched.
		for(nBalls = 0; nBalls < 5; nBalls++)			
		{
			// Save the ball value
			editor.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], mInt_BallValues[nBalls]);
			
			// Save whether this ball is locked down
			editor.putBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls], m_bLockOnBall[nBalls]);
		}    	
		
		// Now you have to do the same with the special ball
		editor.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls+1], mInt_SpecialBallValue);
		// The special ball's lock is written at the same index 6 as its value.
		editor.putBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls+1], m_bLockOnSpecialBall);
		
    	// Must put the type of numbers on there
		editor.putString("LOTTO_TYPE_PREF$_KEY", "POWER");
    	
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
    	int nBalls;
    	// Values and locks are restored only when the stored type is "POWER". A save from another
    	// screen resets everything to -1 and unlocked.
    	if(m_sTypeOfSavedNumbers.matches("POWER"))
    	{
    		// Grab the integer saved value
    		for(nBalls = 0; nBalls < 5; nBalls++)
    		{
    			// Get the values for the balls
    			mInt_BallValues[nBalls] = prefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], -1);
    			
    			// Get the look down states of the balls
    			m_bLockOnBall[nBalls] = prefs.getBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls], false);
    		}
    		
    		// Get the value for the special ball 
    		mInt_SpecialBallValue = prefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls+1], -1);
    		
    		// Get the special ball lockdown state
    		m_bLockOnSpecialBall = prefs.getBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls+1], false);
    	}
    	else
    	{
    		for(nBalls = 0; nBalls < 5; nBalls++)
    		{
    			mInt_BallValues[nBalls] = -1;
    			m_bLockOnBall[nBalls] = false;
    		}
    		
    		mInt_SpecialBallValue = -1;
    		// With every value at -1, the value checks above leave all balls blank and the lock
    		// redraws skip them.
    		m_bLockOnSpecialBall = false;
    	}
    }
    
    //*********************************************************************
    // Will handle the update of the lock status of the value attached
    // (ON, OFF, ON, OFF)
    void LockValueUpdate_Special()
    {
    	// Only a ball that holds a drawn value (above 0) can be locked.
    	if(mInt_SpecialBallValue > 0)
    		m_bLockOnSpecialBall = !m_bLockOnSpecialBall;
    }
    
    void LockDownTheSpecialBall()
    {
		// Check if the ball has been filled up just so it can be locked
		if(mInt_SpecialBallValue > 0)
		{
			// Get a resource hook
			Resources r = getResources();
			
	        Drawable[] layers;
	        String sDisplayNumber;
	        int drawableId;
			
			// Have this ball be locked already?
			if(m_bLockOnSpecialBall)
			{
				// The third layer sits on top, so the lock overlay covers both the ball and its
				// number.
				layers = new Drawable[3];
				
		        // Get the default ball
			    layers[0] = r.getDrawable(R.drawable.specialball);
			    
			    // Store the number
			    sDisplayNumber = String.format("n%d", mInt_SpecialBallValue);
			    
			    // Get the drawable number
			    drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
			
			    // Does the BallValue check out to be a valid number?
			    if(mInt_SpecialBallValue >= 1 && mInt_SpecialBallValue <= 35)
			    {
		    		if(drawableId > 0)
		    	    	layers[1] = r.getDrawable(drawableId);
			    }
			    
			    // Add the overlay
			    layers[2] = r.getDrawable(R.drawable.lockoverlay);
			    
			    // Creates the actual overlay
			    LayerDrawable layerDrawableSB = new LayerDrawable(layers);
			    
			    // Attaches the finished drawable
			    mImageButton_SpecialBallImage.setImageDrawable(layerDrawableSB);
			}
			else
			{				
				// When unlocking, the ball is redrawn without the overlay, which removes the lock
				// look.
				layers = new Drawable[2];
				
		        // Get the default ball
			    layers[0] = r.getDrawable(R.drawable.specialball);
			    
			    // Store the number
			    sDisplayNumber = String.format("n%d", mInt_SpecialBallValue);
			    
			    // Get the drawable number
			    drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
			
			    // Does the BallValue check out to be a valid number?
			    if(mInt_SpecialBallValue >= 1 && mInt_SpecialBallValue <= 35)
			    {
		    		if(drawableId > 0)
		    	    	layers[1] = r.getDrawable(drawableId);
			    }
			    
			    // Creates the actual overlay
			    LayerDrawable layerDrawableSB = new LayerDrawable(layers);
			    
			    // Attaches the finished drawable
			    mImageButton_SpecialBallImage.setImageDrawable(layerDrawableSB);			
			}
		}
    }
    
    //*********************************************************************
    // Will handle the update of the lock status of the value attached
    // (ON, OFF, ON, OFF)
    void LockValueUpdate_Regular(int nPosition)
    {
    	// There is no bounds check; callers pass the fixed indexes 0 to 4.
    	if(mInt_BallValues[nPosition] > 0)
    		m_bLockOnBall[nPosition] = !m_bLockOnBall[nPosition];
    }
    
    /**
     * This method covers the five main balls and mirrors LockDownTheSpecialBall, but uses the 1 to
     * 59 range and the plain ball image.
     */
    void LockDownTheBall(int nPosition)
    {
		// Check if the ball has been filled up just so it can be locked
		if(mInt_BallValues[nPosition] > 0)
		{
			// Get a resource hook
			Resources r = getResources();
			
	        Drawable[] layers;
	        String sDisplayNumber;
	        int drawableId;
			
			// Have this ball be locked already?
			if(m_bLockOnBall[nPosition])
			{
				layers = new Drawable[3];
				
		        // Get the default ball
			    layers[0] = r.getDrawable(R.drawable.plainball);
			    
			    // Store the number
			    sDisplayNumber = String.format("n%d", mInt_BallValues[nPosition]);
			    
			    // Get the drawable number
			    drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
			
			    // Does the BallValue check out to be a valid number?
			    if(mInt_BallValues[nPosition] >= 1 && mInt_BallValues[nPosition] <= 59)
			    {
		    		if(drawableId > 0)
		    	    	layers[1] = r.getDrawable(drawableId);
			    }
			    
			    // Add the overlay
			    layers[2] = r.getDrawable(R.drawable.lockoverlay);
			    
			    // Creates the actual overlay
			    LayerDrawable layerDrawable = new LayerDrawable(layers);
			    
			    // Attaches the finished drawable
			    mImageButton_BallImages[nPosition].setImageDrawable(layerDrawable);
			}
			else
			{				
				layers = new Drawable[2];
				
		        // Get the default ball
			    layers[0] = r.getDrawable(R.drawable.plainball);
			    
			    // Store the number
			    sDisplayNumber = String.format("n%d", mInt_BallValues[nPosition]);
			    
			    // Get the drawable number
			    drawableId = r.getIdentifier(sDisplayNumber, "drawable", getPackageName());
			
			    // Does the BallValue check out to be a valid number?
			    if(mInt_BallValues[nPosition] >= 1 && mInt_BallValues[nPosition] <= 59)
			    {
		    		if(drawableId > 0)
		    	    	layers[1] = r.getDrawable(drawableId);
			    }
			    
			    // Creates the actual overlay
			    LayerDrawable layerDrawable = new LayerDrawable(layers);
			    
			    // Attaches the finished drawable
			    mImageButton_BallImages[nPosition].setImageDrawable(layerDrawable);			
			}
		}    	
    }
}
//*********************************************************************
