/*
 * Main menu: clears any saved game numbers, restores the sound setting and opens each game screen.
 * Game numbers live in the "LOTTO_PREF$_KEY" preference file, which is cleared at startup and
 * before every game screen opens. The sound flag lives in a separate "LOTTO_PREF$_KEY_PART2" file,
 * so those clears never touch it. The buying helper is created in onCreate and unbound in
 * onDestroy, so the two calls pair over the activity's life.
 */
package com.valnovik.lottopickerlite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class MainActivity extends Activity {


	/**
	 * Starts as true and is replaced in onCreate by the stored setting.
	 */
	boolean mBool_User_WantsSound = true;
	boolean mBool_User_Has_Upgraded = false;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Reset all shared preferences at startup
		ResetSharedPreferences();
		// Now reset the total picks
		LPConstants.m_NumberOfTotalPicks = 0;
		
		// Now load the saved preferences and update the sound button
		mBool_User_WantsSound = UpdateFromSavedUserPreferences();
		// The upgrade flag is copied from LPConstants only after UpdateFromSavedInAppStatus has
		// run.
		LPConstants.UpdateFromSavedInAppStatus(this);
		mBool_User_Has_Upgraded = LPConstants.mBool_User_Has_Upgraded;
		// Must come after the setting is loaded, so that the sound or mute icon matches the stored
		// value.
		UpdateSoundImage();

		//Initialize the buying helper here
		LPLBuyingClass.CreateHelper(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Each display method clears the saved numbers first, so the game screen finds no type tag and
	 * starts with empty balls.
	 */
	public void Pick3ActivityDisplay(View view){
		ResetSharedPreferences();
		Intent intent = new Intent(this, Pick3Activity.class);
		startActivity(intent);
	}

	public void Pick4ActivityDisplay(View view){
		ResetSharedPreferences();
		Intent intent = new Intent(this, Pick4Activity.class);
		startActivity(intent);
	}

	public void Lucky5ActivityDisplay(View view){
		ResetSharedPreferences();
		Intent intent = new Intent(this, Lucky5Activity.class);
		startActivity(intent);
	}

	public void Lucky6ActivityDisplay(View view){
		ResetSharedPreferences();
		Intent intent = new Intent(this, Lucky6Activity.class);
		startActivity(intent);
	}

	public void PowerballActivityDisplay(View view){
		ResetSharedPreferences();
		Intent intent = new Intent(this, PowerBallActivity.class);
		startActivity(intent);
	}

	public void MegaMillionsActivityDisplay(View view){
		ResetSharedPreferences();
		Intent intent = new Intent(this, MegaMillionsActivity.class);
		startActivity(intent);
	}

	public void LeaveReview(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.valnovik.lottopickerlite"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Fall back to the web store if the market app is not available
		if (MyStartActivity(intent) == false) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valnovik.lottopickerlite"));
			if (MyStartActivity(intent) == false) {
				Toast.makeText(MainActivity.this,
						"Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Returns false instead of letting ActivityNotFoundException propagate, which lets LeaveReview
	 * chain its fallbacks.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try
		{
			startActivity(aIntent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}

	public void SoundOptions(View view){
		// Flips the flag, stores it, then updates the icon, so the saved value and the picture
		// stay in step.
		mBool_User_WantsSound = !mBool_User_WantsSound;
		// Now save that preference for future
		SaveSoundPreference();
		UpdateSoundImage();
	}

	public void UpdateSoundImage() {
		Resources r = getResources();

		ImageButton mImageButton_Sound = findViewById(R.id.imageButton_Sound);
		if(mBool_User_WantsSound) mImageButton_Sound.setImageDrawable(r.getDrawable(R.drawable.sound));
		else mImageButton_Sound.setImageDrawable(r.getDrawable(R.drawable.mute));
	}

	public void ShowOptions(View view){
		Intent intent = new Intent(this, BillingDialog.class);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Do I need to unbind here. Will this cause a service connection leak ?
		LPLBuyingClass.UnBindMe();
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
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void SaveSoundPreference(){
		SharedPreferences mPrefs = getSharedPreferences("LOTTO_PREF$_KEY_PART2", MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean("LOTTO_PREF_SOUNDS", mBool_User_WantsSound);
		ed.commit();  
	}

	public Boolean UpdateFromSavedUserPreferences (){
		SharedPreferences mPrefs = getSharedPreferences("LOTTO_PREF$_KEY_PART2", MODE_PRIVATE);
		// Defaults to true when no value has been saved yet, so sound starts on for a first run.
		return (mPrefs.getBoolean("LOTTO_PREF_SOUNDS", true));
	}

	public void ResetSharedPreferences(){
		SharedPreferences mPrefs = getSharedPreferences("LOTTO_PREF$_KEY", MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
		// clear() removes every key in this file, including each game's type tag and ball values.
		// The sound preference survives because it is kept in a different file.
		ed.clear();
		ed.commit();
	}
}
