package dorravex.studai.pengtaly;

import android.view.View;

/**
 * A click listener meant to be invoked when clicking the back button in the corner.
 */
class BackClickListener implements View.OnClickListener {
    final PengPrivacyPolicyActivity activity;

    BackClickListener(PengPrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls the activity's onBackPressed.
     * @param v - the button view calling the action.
     */
    @Override
    public void onClick(View v) {
        // Delegates to the activity's normal back handling, which closes the policy screen.
        activity.onBackPressed();
    }
}
