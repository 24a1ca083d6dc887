/*
 * Hosts the libGDX game inside an Android layout and connects it to Android. onCreate builds a
 * full-screen RelativeLayout that holds the game view, then queues a banner load and an
 * interstitial load. The ad, rating and privacy-policy methods are public, so game code can reach
 * them through the static instance. The immersive full-screen flags are set in onCreate and set
 * again in onResume and onWindowFocusChanged.
 */
package dorravex.studai.pengtaly;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * PengAndroidLauncher class. Entry point to our application.
 */
public class PengAndroidLauncher extends AndroidApplication {

	/**
	 * Set in onCreate to the launcher created most recently; null until then.
	 */
	public static PengAndroidLauncher instance;
	/**
	 * Both counters are reset to zero in each onCreate.
	 */
	public static int adShowCount = 0;
	public static int adLoadCount = 0;

	public void rateApp() {
		try {
			// The market: URI opens this package's store listing; any failure, such as no app
			// handling the intent, is swallowed so the game keeps running.
			Intent rateIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://details?id=" + getPackageName()));
			startActivity(rateIntent);
		} catch (Exception e) {
		}
	}

	/**
	 * Start an activity to display the privacy policy.
	 */
	public void openPrivacyPolicy() {
		Intent intent = new Intent(getApplicationContext(), PengPrivacyPolicyActivity.class);
		startActivity(intent);
	}

	/**
	 * Load an interstitial ad. The ad loading occurs in the UI thread.
	 */
	public void loadInterstitialAd() {
		// runOnUiThread runs the task at once when already on the UI thread and otherwise posts
		// it, so this may be called from the game's render thread.
		runOnUiThread(new LoadInterstitialTask(this));
	}

	/**
	 * Display an interstitial ad on the UI thread.
	 */
	public void showInterstitialAd() {
		runOnUiThread(new ShowInterstitialTask(this));
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) //view manipulation requires SDK 11
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acitivity_main);

		// The layout must contain a RelativeLayout with id top and an AdView with id adView, which
		// LoadBannerTask looks up.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.top);

		instance = this;
		adShowCount = 0;
		adLoadCount = 0;

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		PengGame game = new PengGame();
		PengGame.onLoadComplete();

		layout.addView(initializeForView(game, new AndroidApplicationConfiguration()));
		runOnUiThread(new LoadBannerTask(this));

		loadInterstitialAd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) //view manipulation requires SDK 11
	public void onResume() {
		super.onResume();
		// Set again so the window returns to full-screen after resuming, for instance from the
		// privacy policy activity.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) //view manipulation requires SDK 11
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
}
