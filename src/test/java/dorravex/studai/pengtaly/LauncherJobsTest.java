/*
 * Checks the app's launch, its privacy-policy screen and the network check that screen relies on,
 * all under Robolectric. The online helper decides what connectivity the app sees, so each test
 * calls it before the code under test asks. The policy helper builds the policy activity and
 * requires its loading dialog to be up before returning it. Two tests start the game through
 * GpuHost.start and reach the menu with the Play helpers. The other two build the policy activity
 * or the network checker directly.
 */
package dorravex.studai.pengtaly;

import static dorravex.studai.pengtaly.Play.menu;
import static dorravex.studai.pengtaly.Play.stage;
import static dorravex.studai.pengtaly.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import dorravex.studai.pengtaly.gpu.GpuHost;

/** J1 launch and J9 privacy policy, with the network check it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    /**
     * Replaces the shadowed ConnectivityManager's active network with a connected Wi-Fi
     * NetworkInfo when online is true, or with null when it is false.
     */
    private static void online(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The arguments are the detailed state, network type, subtype 0, available true and state,
        // so an online call gives a network that reports itself connected in both forms.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * setup() takes the activity through create, start and resume, and the dialog is checked right
     * after that, before any page finishes loading.
     */
    private static PengPrivacyPolicyActivity policy(Intent intent) {
        PengPrivacyPolicyActivity policy = Robolectric.buildActivity(PengPrivacyPolicyActivity.class, intent).setup().get();
        assertTrue(policy.loadingDialog.isShowing());
        return policy;
    }

    @Test
    public void launchIsImmersiveWithGameViewBannerAndInterstitial() {
        GpuHost host = GpuHost.start();
        assertSame(host.activity, PengAndroidLauncher.instance);
        // Only the three immersive bits are compared, because the AND masks out every other
        // visibility flag the window may carry.
        int flags = host.activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // The game's view must sit directly inside the container with id top, which holds the
        // banner beside it.
        assertSame(host.activity.findViewById(R.id.top), host.view().getParent());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.adView).getVisibility());
        assertTrue(AdHelper.interstitial.isLoaded());
    }

    @Test
    public void privacyIconOpensBundledPolicyOffline() {
        online(false);
        GpuHost host = GpuHost.start();
        // peek gives the last actor in the stage's array, the one added last and drawn on top, and
        // tapping it must start the policy activity.
        tap(host, stage(menu(host)).getActors().peek());
        // getNextStartedActivity hands back the intent the launcher recorded, so this asserts that
        // the tap started an activity and which one.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(PengPrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // With no network, the policy loads its bundled asset page and also shows the connection
        // toast.
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(policy(intent).webView).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOnlineLoadsHostedPageAndBackCloses() {
        online(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PengPrivacyPolicyActivity.class);
        PengPrivacyPolicyActivity policy = policy(intent);
        // Online, the hosted page is loaded instead, and no toast at all is shown.
        assertEquals("http://game-studio.example/2018/01/privacy-policy.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());
        // A click on the back button must finish the activity.
        policy.backButton.performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void networkCheckFallsBackToItsLastAnswer() {
        Context app = RuntimeEnvironment.getApplication();
        // Every getSystemService call through this wrapper throws, so the checker cannot reach
        // ConnectivityManager through it.
        Context broken = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                throw new SecurityException("ACCESS_NETWORK_STATE");
            }
        };
        NetworkChecker checker = NetworkChecker.getInstance(app);
        online(true);
        assertTrue(checker.isNetworkAvailable(app));
        // The broken context returns whatever the checker last computed with the working one: true
        // here, and false below after the offline query. Each broken call therefore has to follow
        // a working call.
        assertTrue(checker.isNetworkAvailable(broken));
        online(false);
        assertFalse(checker.isNetworkAvailable(app));
        assertFalse(checker.isNetworkAvailable(broken));
    }
}
