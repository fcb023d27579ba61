/*
 * Hosts SettingsFragment in MainContainer and puts a rating prompt in front of leaving the
 * settings screen. onBackPressed reads the rating flag from AppPrefs; while it is true or blank,
 * Back opens the dialog through showRatingDialog instead of closing the screen. The dialog's
 * callbacks write the flag: Yes or No store false so later Back presses leave normally, and Cancel
 * stores true so the prompt comes back next time.
 */
package screen.lock.security.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.fragmens.Settings.SettingsFragment;

public class SettingActivity extends FragmentActivity {
    AppPrefs objPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        objPref = new AppPrefs(SettingActivity.this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        SettingsFragment settingsFragment = new SettingsFragment();
        // The fragment is placed in MainContainer, the same id onBackPressed searches to decide
        // whether to intercept Back.
        fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();

    }

    public void showRatingDialog() {
        RateThisApp.Config config = new RateThisApp.Config(3, 5);
        RateThisApp.init(config);

        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                objPref.setisRatingDialog("false");
            }

            @Override
            public void onNoClicked() {
                objPref.setisRatingDialog("false");
            }

            @Override
            public void onCancelClicked() {
                objPref.setisRatingDialog("true");
            }
        });
        /** Check && show dialog if neccesary */
        RateThisApp.showRateDialog(this);
    }


    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        // Only while SettingsFragment is the fragment in MainContainer can the rating dialog
        // intercept Back; any other fragment there gets normal Back handling.
        if (frag instanceof SettingsFragment) {
            String isRatingDialog = objPref.getisRatingDialog();
            Log.e("Ratting", " " + objPref.getisRatingDialog());

            if (isRatingDialog.equalsIgnoreCase("true") || isRatingDialog.equalsIgnoreCase("") || isRatingDialog.equalsIgnoreCase(" ") || isRatingDialog == null)
            {
                showRatingDialog();
            }
            else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
