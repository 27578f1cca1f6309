/*
 * Runs the Start method through JUnit's own runner from a plain main, so RobolectricTestRunner
 * builds the Android environment around it. main turns the JUnit result into an exit code, and
 * Start finds the manifest's launcher activity, drives it through setup and passes its window's
 * view tree to PrintLabels.
 */
package com.valnovik.lottopickerlite;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Starts the app under Robolectric, its host here: resolves the manifest's MAIN/LAUNCHER
 * activity, starts it and prints its buttons' labels. It is the README's start command, no test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		// Request.method runs only Start, and its failures come back in the Result rather than
		// being thrown.
		Result result = new JUnitCore().run(Request.method(AppLauncher.class, "Start"));
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		// Robolectric's main thread never ends by itself, so the run ends here
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void Start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The intent is limited to the app's own package, so only its manifest is searched. If no
		// activity declares MAIN and LAUNCHER, info is null and the next line throws, which main
		// reports with exit code 1.
		ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch.setClass(context, launcher)).setup().get();
		System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + ")");
		PrintLabels(activity.getWindow().getDecorView());
	}

	static void PrintLabels(View view) {
		// ImageButton is not a TextView, so it is labelled by its content description. Button
		// extends TextView and passes the clickable check, while plain text views are skipped.
		if (view instanceof ImageButton) System.out.println("[" + view.getContentDescription() + "]");
		else if (view instanceof TextView && view.isClickable()) System.out.println("[" + ((TextView)view).getText() + "]");
		if (!(view instanceof ViewGroup)) return;
		for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) PrintLabels(((ViewGroup)view).getChildAt(i));
	}
}
