/*
 * Shows either the upgrade button or the thank-you text, chosen from the upgrade flag in
 * LPConstants. A click asks LPLBuyingClass to buy, and the screen is redrawn only when that call
 * reports a completed purchase.
 */
package com.valnovik.lottopickerlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Options screen: offers the upgrade until it is bought, then thanks the user instead.
 */
public class BillingDialog extends Activity {

	Button mButton_Upgrade;
	TextView mTextView_ThankYou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billing_dialog);

		mButton_Upgrade = findViewById(R.id.UpgradeButton);
		mTextView_ThankYou = findViewById(R.id.Text_ThankYou);
		mButton_Upgrade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (LPLBuyingClass.BuyTheUpgrade(BillingDialog.this)) ShowUpgradeStatus();
			}
		});
		// Drawn once at creation, so an upgrade recorded before this screen opened shows the
		// thanks at once.
		ShowUpgradeStatus();
	}

	void ShowUpgradeStatus() {
		boolean bUpgraded = LPConstants.mBool_User_Has_Upgraded;
		mButton_Upgrade.setVisibility(bUpgraded ? View.GONE : View.VISIBLE);
		mTextView_ThankYou.setVisibility(bUpgraded ? View.VISIBLE : View.GONE);
	}
}
