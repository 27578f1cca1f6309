/*
 * Screen that picks three digits from 0 to 9 and shows each one as a numbered ball. PickMyNumbers
 * fills mInt_BallValues and starts animation1 on all three balls; onAnimationEnd then draws the
 * new digits and plays animation2. onPause saves the numbers under the "PICK3" tag. onCreate
 * restores them only when that tag is present, because the preferences file and key names are
 * shared with MegaMillionsActivity. There are no locks, so every pick redraws all three balls.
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
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;

public class Pick3Activity extends Activity implements AnimationListener
{
	/**
	 * Digits 0 to 9, or -1 when none is saved.
	 */
	int[]			mInt_BallValues		= new int[3];
	ImageButton[]	mImageButton_BallImages	= new ImageButton[3];
	private String	m_sTypeOfSavedNumbers;
	private Animation animation1, animation2;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick3_activity);

		mImageButton_BallImages[0] = findViewById(R.id.ImageButton_P3_Ball1);
		mImageButton_BallImages[1] = findViewById(R.id.ImageButton_P3_Ball2);
		mImageButton_BallImages[2] = findViewById(R.id.ImageButton_P3_Ball3);

		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

		GetTheSavedValues();
		// check if the saved preferences were for pick 3
		if (true == m_sTypeOfSavedNumbers.matches("PICK3"))
		{
			// 0 is a valid digit here, so the test is >= 0 rather than the > 0 used on the
			// five-ball screen; -1 means nothing was saved.
			if (0 <= mInt_BallValues[0])
			{
				for (int nBalls = 0; nBalls < 3; nBalls++)
				{
					NumberTheBall(nBalls);
				}
			}
		}
	}


	/**
	 * Runs only when LPConstants allows another pick. It replaces all three values, starts the
	 * animation, shows an ad and raises the shared pick counter.
	 */
	public void PickMyNumbers(View view)
	{
		boolean bCanILetThem = LPConstants.AmIStillAbleToPickNumbers(this.getApplicationContext());
		if (true == bCanILetThem)
		{
			LPConstants.RollTheCage(getApplicationContext());
			LPConstants.GetTheBallValues(mInt_BallValues, 3);
			ShowTheBalls();
			LPConstants.ShowMeAnAd(this.getApplicationContext());
			LPConstants.m_NumberOfTotalPicks++;
		}
	}


	/**
	 * Layer 0 is the ball background and layer 1 the digit image named from the value; 7 gives
	 * "n7". For -1, or when no drawable has that name, layer 1 stays null.
	 */
	public void NumberTheBall(int nBalls)
	{
		Resources r = getResources();
		int drawableId;
		Drawable[] layers = new Drawable[2];
		layers[0] = r.getDrawable(R.drawable.plainball);
		String sDisplayNumber = String.format("n%d", mInt_BallValues[nBalls]);
		drawableId = r.getIdentifier(sDisplayNumber, "drawable", this.getPackageName());
		if (0 <= mInt_BallValues[nBalls] && 9 >= mInt_BallValues[nBalls] && 0 < drawableId)
		{
			layers[1] = r.getDrawable(drawableId);
		}
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		mImageButton_BallImages[nBalls].setImageDrawable(layerDrawable);
	}


	public void ShowTheBalls()
	{
		for (int nBalls = 0; nBalls < 3; nBalls++)
		{
			mImageButton_BallImages[nBalls].clearAnimation();
			mImageButton_BallImages[nBalls].setAnimation(animation1);
			mImageButton_BallImages[nBalls].startAnimation(animation1);
		}
	}


	/**
	 * The end of animation1 draws the new digits and starts animation2; the end of animation2 does
	 * nothing.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (animation == animation1)
		{
			for (int nBalls = 0; nBalls < 3; nBalls++)
			{
				NumberTheBall(nBalls);
				mImageButton_BallImages[nBalls].clearAnimation();
				mImageButton_BallImages[nBalls].setAnimation(animation2);
				mImageButton_BallImages[nBalls].startAnimation(animation2);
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
	 * Writes the three digits to key indexes 0 to 2 and the "PICK3" tag. The other game's lock
	 * keys and special-ball key are left as they are.
	 */
	void SaveTheCurrentValues()
	{
		SharedPreferences prefs = this.getSharedPreferences("LOTTO_PREF$_KEY", this.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int nBalls = 0; nBalls < 3; nBalls++)
		{
			editor.putInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], this.mInt_BallValues[nBalls]);
		}
		editor.putString("LOTTO_TYPE_PREF$_KEY", "PICK3");
		editor.commit();
	}


	/**
	 * Reads the digits only when the tag is "PICK3". Otherwise, as on a first run or after a saved
	 * five-ball pick, all three are -1.
	 */
	void GetTheSavedValues()
	{
		SharedPreferences prefs = this.getSharedPreferences("LOTTO_PREF$_KEY", this.MODE_PRIVATE);
		m_sTypeOfSavedNumbers = prefs.getString("LOTTO_TYPE_PREF$_KEY", "NONE");
		if (true == m_sTypeOfSavedNumbers.matches("PICK3"))
		{
			for (int nBalls = 0; nBalls < 3; nBalls++)
			{
				mInt_BallValues[nBalls] = prefs.getInt(LPConstants.LOTTO_RAND$_KEY_ARRAY[nBalls], -1);
			}
		}
		else
		{
			for (int nBalls = 0; nBalls < 3; nBalls++)
			{
				mInt_BallValues[nBalls] = -1;
			}
		}
	}


}
