/*
 * Shows MainFragment in MainContainer and stores this instance in the static activity field, which
 * keeps the most recently created instance until another onCreate replaces it.
 */
package screen.lock.security.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import screen.lock.security.R;
import screen.lock.security.fragmens.Main.MainFragment;

public class SliderImageActivity extends FragmentActivity {

    public static FragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_image);

        // Assigned before the fragment transaction is committed.
        activity = this;
        FragmentManager fragmentManager = getSupportFragmentManager();
        MainFragment mainFragment = new MainFragment();
        fragmentManager.beginTransaction().replace(R.id.MainContainer, mainFragment).commit();
    }
}
