/*
 * Screen that picks five regular balls (1 to 75) and one special ball (1 to 15), and lets the user
 * lock any ball that holds a number. onCreate restores saved state through GetTheSavedValues and
 * draws it. PickMyNumbers fills the value arrays and calls ShowTheBalls; when the first animation
 * ends, onAnimationEnd draws the new numbers and plays the second animation. A tap toggles a lock
 * flag and redraws that ball. onPause writes values, locks and a "MEGA" type tag to the
 * preferences file that Pick3Activity also uses.
 */
package com.valnovik.lottopickerlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class MegaMillionsActivity extends Activity implements AnimationListener
{
	ImageButton								mImageButton_SpecialBallImage;
	/**
	 * Regular ball values. -1 means no pick (see GetTheSavedValues); drawn picks are 1 to 75.
	 */
	int[]									mInt_BallValues		= new int[5];
	/**
	 * Special ball value, -1 when there is no pick, otherwise 1 to 15.
	 */
	int										mInt_SpecialBallValue;
	ImageButton[]							mImageButton_BallImages	= new ImageButton[5];
	/**
	 * animation1 runs first, and its end triggers the redraw; animation2 then plays on the redrawn
	 * balls. All six buttons share these two instances, so onAnimationEnd tells them apart by
	 * identity.
	 */
	private Animation						animation1, animation2;
	/**
	 * Type tag read from preferences, "NONE" when absent; it decides whether the saved numbers
	 * belong to this game.
	 */
	private String							m_sTypeOfSavedNumbers;

	private boolean							m_bLockOnSpecialBall	= false;
	/**
	 * Lock flag for each regular ball, index-aligned with mInt_BallValues and
	 * mImageButton_BallImages.
	 */
	private boolean[]						m_bLockOnBall			= new boolean[5];


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.megamillions_activity);
		mImageButton_BallImages[0] = findViewById(R.id.ImageButton_MM_Ball1);
		mImageButton_BallImages[1] = findViewById(R.id.ImageButton_MM_Ball2);
		mImageButton_BallImages[2] = findViewById(R.id.ImageButton_MM_Ball3);
		mImageButton_BallImages[3] = findViewById(R.id.ImageButton_MM_Ball4);
		mImageButton_BallImages[4] = findViewById(R.id.ImageButton_MM_Ball5);
		mImageButton_SpecialBallImage = findViewById(R.id.ImageButton_MM_SpecialBall);
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);
		int nBalls;

		// GetTheSavedValues sets every lock on both of its branches, so this reset only matters if
		// that call changes.
		for (nBalls = 0; nBalls < 5; nBalls++)
		{
			m_bLockOnBall[nBalls] = false;
		}
		GetTheSavedValues();
		// check if the preferences were MEGA
		if (true == m_sTypeOfSavedNumbers.matches("MEGA"))
		{
			// A first value of -1 means nothing was saved, so the buttons keep their layout
			// images. NumberTheBall sends locked balls to the lock drawing, so restored locks show
			// their overlay.
			if (mInt_BallValues[0] > 0)
			{
				for (nBalls = 0; nBalls < 5; nBalls++)
				{
					NumberTheBall(nBalls, false);
				}
				// The index is ignored when the special flag is true.
				NumberTheBall(0, true);
			}
		}

		// Each tap toggles the flag first and redraws second, so the image shows the new state. A
		// ball with no pick ignores the tap in both calls.
		mImageButton_SpecialBallImage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LockValueUpdate_Special();
				LockDownTheSpecialBall();
			}
		});
		mImageButton_BallImages[0].setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LockValueUpdate_Regular(0);
				LockDownTheBall(0);
			}
		});
		mImageButton_BallImages[1].setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LockValueUpdate_Regular(1);
				LockDownTheBall(1);
			}
		});
		mImageButton_BallImages[2].setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LockValueUpdate_Regular(2);
				LockDownTheBall(2);
			}
		});
		mImageButton_BallImages[3].setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LockValueUpdate_Regular(3);
				LockDownTheBall(3);
			}
		});
		mImageButton_BallImages[4].setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LockValueUpdate_Regular(4);
				LockDownTheBall(4);
			}
		});
	}


	public void PickMyNumbers(View view)
	{
		// LPConstants decides whether another pick is allowed; when it is not, the tap does
		// nothing.
		boolean bCanILetThem = LPConstants.AmIStillAbleToPickNumbers(this.getApplicationContext());
		if (true == bCanILetThem)
		{
			int nLocked = 0;
			if (true == m_bLockOnSpecialBall)
			{
				nLocked++;
			}
			for (int nBalls = 0; nBalls < 5; nBalls++)
			{
				if (true == m_bLockOnBall[nBalls])
				{
					nLocked++;
				}
			}
			// Five regular locks plus the special lock make 6. With every ball locked there is
			// nothing to pick, so only a notice is shown and the counter is not raised.
			if (6 == nLocked)
			{
				Toast waitToast = Toast.makeText(getApplicationContext(), R.string.LockedDown, Toast.LENGTH_SHORT);
				waitToast.setGravity(Gravity.CENTER, 0, 0);
				waitToast.show();
			}
			else
			{
				LPConstants.RollTheCage(getApplicationContext());
				// Asks for five values in the range 1 to 75 and passes the lock flags along.
				LPConstants.GetTheBallValues(mInt_BallValues, 1, 75, 5, m_bLockOnBall);
				// A locked special ball keeps its current value.
				if (!m_bLockOnSpecialBall)
				{
					mInt_SpecialBallValue = LPConstants.GetTheSpecialBallValue(1, 15);
				}
				// This only starts the animations; the new numbers are drawn when animation1 ends.
				ShowTheBalls();
				LPConstants.ShowMeAnAd(getApplicationContext());
				LPConstants.m_NumberOfTotalPicks++;
			}
		}
	}


	/**
	 * Draws a ball without the lock overlay. Layer 0 is the ball background and layer 1 the number
	 * image found by name; value 42 gives "n42". Layer 1 stays null when no drawable has that name
	 * or the value is out of range, -1 included. Locked balls go to the lock drawing instead.
	 */
	public void NumberTheBall(int nBalls, Boolean bIsSpecial)
	{
		Resources r = getResources();
		int drawableId;
		Drawable[] layers = new Drawable[2];
		if (true == bIsSpecial)
		{
			if (false == m_bLockOnSpecialBall)
			{
				layers[0] = r.getDrawable(R.drawable.specialball);
				String sDisplayNumber = String.format("n%d", mInt_SpecialBallValue);
				drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
				if (0 < drawableId && 1 <= mInt_SpecialBallValue && 15 >= mInt_SpecialBallValue)
				{
					layers[1] = r.getDrawable(drawableId);
				}
				LayerDrawable layerDrawableSB = new LayerDrawable(layers);
				mImageButton_SpecialBallImage.setImageDrawable(layerDrawableSB);
			}
			else
			{
				LockDownTheSpecialBall();
			}
		}
		else
		{
			if (false == m_bLockOnBall[nBalls])
			{
				layers[0] = r.getDrawable(R.drawable.plainball);
				String sDisplayNumber = String.format("n%d", mInt_BallValues[nBalls]);
				drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
				if (0 < drawableId && 1 <= mInt_BallValues[nBalls] && 75 >= mInt_BallValues[nBalls])
				{
					layers[1] = r.getDrawable(drawableId);
				}
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				mImageButton_BallImages[nBalls].setImageDrawable(layerDrawable);
			}
			else
			{
				LockDownTheBall(nBalls);
			}

		}

	}


	/**
	 * Starts animation1 on each unlocked ball; locked balls stay still and keep their images.
	 */
	public void ShowTheBalls()
	{
		for (int nBalls = 0; nBalls < 5; nBalls++)
		{
			if (false == m_bLockOnBall[nBalls])
			{
				mImageButton_BallImages[nBalls].clearAnimation();
				mImageButton_BallImages[nBalls].setAnimation(animation1);
				mImageButton_BallImages[nBalls].startAnimation(animation1);
			}
		}
		if (false == m_bLockOnSpecialBall)
		{
			mImageButton_SpecialBallImage.clearAnimation();
			mImageButton_SpecialBallImage.setAnimation(animation1);
			mImageButton_SpecialBallImage.startAnimation(animation1);
		}
	}


	/**
	 * Only the end of animation1 acts: each unlocked ball gets its new number drawn, then
	 * animation2 starts. The end of animation2 matches neither branch, which ends the chain.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{

		if (animation == animation1)
		{
			if (!m_bLockOnSpecialBall)
			{
				NumberTheBall(0, true);
				mImageButton_SpecialBallImage.clearAnimation();
				mImageButton_SpecialBallImage.setAnimation(animation2);
				mImageButton_SpecialBallImage.startAnimation(animation2);
			}

			for (int nBalls = 0; nBalls < 5; nBalls++)
			{
				if (!m_bLockOnBall[nBalls])
				{
					NumberTheBall(nBalls, false);
					mImageButton_BallImages[nBalls].clearAnimation();
					mImageButton_BallImages[nBalls].setAnimation(animation2);
					mImageButton_BallImages[nBalls].startAnimation(animation2);
				}
			}
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}


	@Override
	public void onAnimationStart(Animation animation)
	{
	}


	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}


	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}


	@Override
	protected void onPause()
	{
		// SAVE THE VALUES TO THE INTERNAL STORAGE
		SaveTheCurrentValues();
		super.onPause();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
	}


	/**
	 * Writes all six values and locks, then commits synchronously. Regular balls use key indexes 0
	 * to 4. The loop leaves nBalls at 5, so the special ball uses index 6. GetTheSavedValues reads
	 * the same indexes, so the two methods must change together.
	 */
	void SaveTheCurrentValues()
	{
		int nBalls = 0;
		SharedPreferences prefs = this.getSharedPreferences("LOTTO_PREF$_KEY", this.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		for (nBalls = 0; nBalls < 5; nBalls++)
		{
			editor.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], this.mInt_BallValues[nBalls]);
			editor.putBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls], this.m_bLockOnBall[nBalls]);
		}
		editor.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls + 1], this.mInt_SpecialBallValue);
		editor.putBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls + 1], this.m_bLockOnSpecialBall);

		// Pick3Activity writes this same type key and ball keys 0 to 2. The tag keeps one game
		// from restoring the other's numbers.
		editor.putString("LOTTO_TYPE_PREF$_KEY", "MEGA");
		editor.commit();
	}


	/**
	 * Loads values and locks when the tag is "MEGA". Otherwise, as on a first run, every value
	 * becomes -1 and every lock false. Keys that are missing also read as -1 and false.
	 */
	void GetTheSavedValues()
	{
		int nBalls = 0;
		SharedPreferences prefs = this.getSharedPreferences("LOTTO_PREF$_KEY", this.MODE_PRIVATE);
		m_sTypeOfSavedNumbers = prefs.getString("LOTTO_TYPE_PREF$_KEY", "NONE");
		if (true == m_sTypeOfSavedNumbers.matches("MEGA"))
		{
			for (nBalls = 0; nBalls < 5; nBalls++)
			{
				mInt_BallValues[nBalls] = prefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], -1);
				m_bLockOnBall[nBalls] = prefs.getBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls], false);
			}
			mInt_SpecialBallValue = prefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls + 1], -1);
			m_bLockOnSpecialBall = prefs.getBoolean(LPConstants.LOTTO_RAND$_KEY_LOCK_ARRAY[nBalls + 1], false);
		}
		else
		{
			for (nBalls = 0; nBalls < 5; nBalls++)
			{
				mInt_BallValues[nBalls] = -1;
				m_bLockOnBall[nBalls] = false;
			}
			mInt_SpecialBallValue = -1;
			m_bLockOnSpecialBall = false;
		}
	}


	void LockValueUpdate_Special()
	{
		// Only a ball that holds a pick can be locked.
		if (0 < mInt_SpecialBallValue)
		{
			m_bLockOnSpecialBall = !m_bLockOnSpecialBall;
		}
	}


	/**
	 * When locked, the lock overlay is the top one of three layers; when unlocked, the ball is
	 * drawn with two layers. With no pick (value -1 or 0) the image is left unchanged.
	 */
	void LockDownTheSpecialBall()
	{
		int drawableId;
		Resources r;
		if (0 < mInt_SpecialBallValue)
		{
			r = getResources();
			if (m_bLockOnSpecialBall)
			{
				Drawable[] layers = new Drawable[3];
				layers[0] = r.getDrawable(R.drawable.specialball);

				String sDisplayNumber = String.format("n%d", mInt_SpecialBallValue);
				drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
				if (0 < drawableId && 1 <= mInt_SpecialBallValue && 15 >= mInt_SpecialBallValue)
				{
					layers[1] = r.getDrawable(drawableId);
				}
				layers[2] = r.getDrawable(R.drawable.lockoverlay);
				LayerDrawable layerDrawableSB = new LayerDrawable(layers);
				mImageButton_SpecialBallImage.setImageDrawable(layerDrawableSB);

			}
			else
			{
				Drawable[] layers = new Drawable[2];
				layers[0] = r.getDrawable(R.drawable.specialball);

				String sDisplayNumber = String.format("n%d", mInt_SpecialBallValue);
				drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
				if (0 < drawableId && 1 <= mInt_SpecialBallValue && 15 >= mInt_SpecialBallValue)
				{
					layers[1] = r.getDrawable(drawableId);
				}
				LayerDrawable layerDrawableSB = new LayerDrawable(layers);
				mImageButton_SpecialBallImage.setImageDrawable(layerDrawableSB);
			}
		}
	}


	/**
	 * Same rule as the special ball: a value of 0 or -1 leaves the lock unchanged.
	 */
	void LockValueUpdate_Regular(int nPosition)
	{
		if (0 < mInt_BallValues[nPosition])
		{
			m_bLockOnBall[nPosition] = !m_bLockOnBall[nPosition];
		}
	}


	/**
	 * Regular-ball counterpart of LockDownTheSpecialBall, using the plain background and the 1 to
	 * 75 range.
	 */
	void LockDownTheBall(int nPosition)
	{
		int drawableId;
		Resources r;
		if (0 < mInt_BallValues[nPosition])
		{
			r = getResources();
			if (m_bLockOnBall[nPosition])
			{
				Drawable[] layers = new Drawable[3];
				layers[0] = r.getDrawable(R.drawable.plainball);

				String sDisplayNumber = String.format("n%d", mInt_BallValues[nPosition]);
				drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
				if (0 < drawableId && 1 <= mInt_BallValues[nPosition] && 75 >= mInt_BallValues[nPosition])
				{
					layers[1] = r.getDrawable(drawableId);
				}
				layers[2] = r.getDrawable(R.drawable.lockoverlay);
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				mImageButton_BallImages[nPosition].setImageDrawable(layerDrawable);

			}
			else
			{
				Drawable[] layers = new Drawable[2];
				layers[0] = r.getDrawable(R.drawable.plainball);

				String sDisplayNumber = String.format("n%d", mInt_BallValues[nPosition]);
				drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
				if (0 < drawableId && 1 <= mInt_BallValues[nPosition] && 75 >= mInt_BallValues[nPosition])
				{
					layers[1] = r.getDrawable(drawableId);
				}
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				mImageButton_BallImages[nPosition].setImageDrawable(layerDrawable);
			}
		}
	}

}
