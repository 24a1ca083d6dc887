package dorravex.studai.pengtaly;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

/**
 * This activity display the WebView with the privacy policy.
 */
public class PengPrivacyPolicyActivity extends Activity {

	/**
	 * WebView with the privacy policy.
	 */
	WebView webView;
	/**
	 * Back button on corner.
	 */
	ImageView backButton;
	/**
	 * A loading dialog which is displayed while loading the WebView.
	 */
	ProgressDialog loadingDialog;

	/**
	 * onCreate method.
	 * @see Activity#onCreate(Bundle)
	 * @param savedInstanceState - if different from null, restore activity's state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		// The dialog is cancelable so the user can dismiss it if the page never finishes loading.
		loadingDialog = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		loadingDialog.setMessage("Please wait...");
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);

		backButton =(ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);

		AdHelper.loadBanner((AdView) findViewById(R.id.adView));

		backButton.setOnClickListener(new BackClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		// The client dismisses loadingDialog in onPageFinished, so the dialog must be created
		// before any load starts.
		webView.setWebViewClient(new PrivacyWebViewClient(this, PengPrivacyPolicyActivity.this));

		// Offline, the bundled asset copy of the policy is shown and the user is told to connect;
		// online, the hosted page is loaded.
		if (!NetworkChecker.getInstance(getApplicationContext()).isNetworkAvailable(
				getApplicationContext())) {
			loadingDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception e) {
				// Dismissed here only if loadUrl throws; otherwise the client closes it when the
				// page finishes.
				loadingDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), "Please connect to internet! ",
					Toast.LENGTH_LONG).show();
		} else {
			loadingDialog.show();
			try {
				webView.loadUrl("http://game-studio.example/2018/01/privacy-policy.html");
			} catch (Exception e) {
				loadingDialog.dismiss();
			}
		}
	}
}
