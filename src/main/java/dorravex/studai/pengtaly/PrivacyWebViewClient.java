package dorravex.studai.pengtaly;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Privacy WebView client that works with our WebView.
 */
class PrivacyWebViewClient extends WebViewClient {
    private final Activity hostActivity;
    final PengPrivacyPolicyActivity policyActivity;

    PrivacyWebViewClient(PengPrivacyPolicyActivity policyActivity, Activity hostActivity) {
        this.policyActivity = policyActivity;
        this.hostActivity = hostActivity;
    }

    /** Dismiss the loading dialog when the page is finished. */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Closes the dialog opened in onCreate, whichever page finishes loading.
        policyActivity.loadingDialog.dismiss();
        super.onPageFinished(view, url);
    }

    /** On receiving error, show the toast displaying the error. */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the error text but leaves the loading dialog open.
        Toast.makeText(hostActivity, description, Toast.LENGTH_SHORT).show();
    }
}
