/*
 * Sets or changes the stored unlock pattern from the strings PatternLockView passes to onFinish,
 * which hands each one to SetPattern. step picks the stage: 1 checks the drawn pattern against the
 * one in AppPrefs, and 2 then takes a new pattern and its confirmation. Step 3 does the same as
 * step 2 but is entered directly when onCreateView finds the stored pattern empty or a single
 * space. The first accepted new pattern waits in Password until a second drawing matches it; it is
 * then saved and SettingsFragment replaces this fragment.
 */
package screen.lock.security.fragmens.Settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import screen.lock.security.PatternLockLib.PatternLockView;
import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;

public class PatternLockFragment extends Fragment implements PatternLockView.CallBack {
    PatternLockView lock9View;
    TextView CreatePasswordText;
    RelativeLayout linearLayout;
    Vibrator vibrator;
    /**
     * PatternLength is the minimum string length SetPattern accepts for a new pattern in steps 2
     * and 3.
     */
    int step = 1, PatternLength = 4;
    /**
     * First drawing of the new pattern; while it is empty, the next accepted drawing is taken as
     * the first one rather than as the confirmation.
     */
    String Password = "";
    AppPrefs appPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pattern_lock, container, false);
        try {
            FindControl(rootView);

            // FindControl creates appPrefs, so this check must stay after that call; a blank
            // stored pattern skips verification by starting at step 3.
            if (appPrefs.getPattern().equals("") || appPrefs.getPattern().equals(" ")) {
                step = 3;
                CreatePasswordText.setText("N E W  P A S S W O R D");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rootView;


    }

    /**
     * Binds the views, loads the font, creates appPrefs and registers this fragment as the lock
     * view's callback, so onFinish can only be reached after this has run.
     */
    private void FindControl(View view) {
        lock9View = (PatternLockView) view.findViewById(R.id.lock_9_view);
        CreatePasswordText = (TextView) view.findViewById(R.id.CreatePasswordText);
        linearLayout = (RelativeLayout) view.findViewById(R.id.linearLayout);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nexa Light_0.otf");
        CreatePasswordText.setTypeface(typeface);
        appPrefs = new AppPrefs(getActivity());
        lock9View.setCallBack(this);
    }


    @Override
    public void onFinish(String password) {
        SetPattern(password);
    }


    private void SetPattern(String patternString) {
        switch (step) {
            case 1: {

                // A mismatch keeps step at 1; it shakes the layout, vibrates according to the flag
                // and resets the prompt, and allows any number of retries.
                if (appPrefs.getPattern().equals(patternString)) {
                    Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                    CreatePasswordText.startAnimation(animate);
                    CreatePasswordText.setText("N E W  P A S S W O R D");
                    step = 2;
                } else {
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
                        vibrator.vibrate(500);
                    }
                    linearLayout.startAnimation(shake);
                    CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
                }
            }
            break;
            case 2: {
                // A string shorter than PatternLength, for example length 3, is rejected with a
                // shake but no vibration, and Password is left unchanged, so this check also
                // applies to the confirming drawing.
                if (patternString.length() < PatternLength) {
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    linearLayout.startAnimation(shake);
                    CreatePasswordText.setText("E n t e r  A t  l i s t  4  c h a r");
                } else {

                    if (Password.equals("")) {
                        Password += patternString;
                        Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                        CreatePasswordText.startAnimation(animate);
                        CreatePasswordText.setText("C o n f i r m  P A S S W O R D");

                    } else {

                        // On a match the pattern is saved through appPrefs.setPattern and the
                        // screen returns to SettingsFragment; on a mismatch Password is cleared
                        // and the new pattern must be drawn twice again.
                        if (Password.equals(patternString)) {
                            FragmentManager fragmentManager = getFragmentManager();
                            SettingsFragment fragment = new SettingsFragment();
                            appPrefs.setPattern(Password);
                            Log.e("Pattern", "Pattern saved");
                            fragmentManager.beginTransaction()
                                    .replace(R.id.MainContainer, fragment)
                                    .commit();
                        } else {
                            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                            if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
                                vibrator.vibrate(500);
                            }
                            linearLayout.startAnimation(shake);
                            Password = "";
                            CreatePasswordText.setText("N E W  P A S S W O R D");
                            step = 2;
                        }
                    }
                }
            }
            break;

            // Same flow as step 2 but used when no pattern was stored, so a failed confirmation
            // stays in step 3 and never asks for a current pattern.
            case 3: {
                if (patternString.length() < PatternLength) {
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    linearLayout.startAnimation(shake);
                    CreatePasswordText.setText("E n t e r  A t  l i s t  4  c h a r");
                } else {

                    if (Password.equals("")) {
                        Password += patternString;
                        Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                        CreatePasswordText.startAnimation(animate);
                        CreatePasswordText.setText("C o n f i r m  P A S S W O R D");

                    } else {

                        if (Password.equals(patternString)) {
                            FragmentManager fragmentManager = getFragmentManager();
                            SettingsFragment fragment = new SettingsFragment();
                            appPrefs.setPattern(Password);
                            Log.e("Pattern", "Pattern saved");
                            fragmentManager.beginTransaction()
                                    .replace(R.id.MainContainer, fragment)
                                    .commit();
                        } else {
                            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                            if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
                                vibrator.vibrate(500);
                            }
                            linearLayout.startAnimation(shake);
                            Password = "";
                            CreatePasswordText.setText("N E W  P A S S W O R D");
                            step = 3;
                        }
                    }
                }
            }
            break;
        }
    }


}
