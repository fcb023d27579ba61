/*
 * Runs a four-digit passcode change screen in two stages, tracked by step: step 1 checks the typed
 * digits against the password from AppPrefs, and step 2 takes a new code and then a confirmation
 * of it. onCreateView inflates the layout and starts a banner ad. It also binds the views through
 * FindControls and sizes the star row and keypad from the display width, resizing the keypad rows
 * as well when isTabletDevice reports a tablet. Every key press reaches onClick, which sends
 * digits to ChangePassword, backspace to DeleteData, and reset back to the step 1 state. The four
 * star TextViews and the PasswordString and ConfirmPasswordString fields are the state all these
 * methods share. A matching confirmation saves the code and swaps in SettingsFragment.
 */
package screen.lock.security.fragmens.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.Utils.CommonUtilities;

public class PassCodeFragment extends Fragment implements View.OnClickListener {
    AdView adView;
    RelativeLayout adViewContainer;
    LinearLayout Btn0, Btn1, Btn2, Btn3, Btn4, Btn5, Btn6, Btn7, Btn8, Btn9, BtnReset, BtnDel;
    LinearLayout LL_button123, LL_button456, LL_button789, LL_button0;
    FrameLayout mainArrow;
    LinearLayout linearLayout, MainButtonLayout;
    LinearLayout PasswordTextArea;
    TextView txt0, txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, CreatePasswordText;
    TextView PassText1, PassText2, PassText3, PassText4;
    int DisplayHeight, DisplayWidth;
    /**
     * Digits typed for the current password in step 1, or for the new password in step 2; in step
     * 2 a full four-digit value marks that the confirmation phase has begun.
     */
    String PasswordString = "";
    /**
     * Digits typed to confirm the new password; it only grows once PasswordString already holds
     * four digits in step 2.
     */
    String ConfirmPasswordString = "";
    /**
     * Code length checked by ChangePassword and DeleteData, but ChangePassword has only four star
     * slots to fill, so raising this value alone would not allow longer codes.
     */
    int PasswordLenth = 4;
    /**
     * 1 while verifying the current password, 2 while entering and confirming the new one;
     * ChangePassword moves it to 2 and the reset key sets it back to 1.
     */
    int step = 1;
    Vibrator vibrator;
    View rootView;
    AppPrefs appPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main, container, false);
        try {
            // The ad loads into a new AdView and is only put on screen when onAdLoaded fires;
            // clearing the container first means a later onAdLoaded never adds adView while it is
            // already a child there.
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                }
            });


            // Pixel size of the default display; every margin and height below is a percentage of
            // DisplayWidth only, so on a 1080-pixel-wide screen 3% gives 32, 8% gives 86 and 15%
            // gives 162 after integer division.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            // FindControls must run before the typeface and layout calls below because they use
            // the fields it assigns; if a lookup fails, the exception is caught at the end and a
            // partly set-up view is returned.
            FindControls(rootView);
            appPrefs = new AppPrefs(getActivity());

            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nexa Light_0.otf");
            CreatePasswordText.setTypeface(typeface);
            txt0.setTypeface(typeface);
            txt1.setTypeface(typeface);
            txt2.setTypeface(typeface);
            txt3.setTypeface(typeface);
            txt4.setTypeface(typeface);
            txt5.setTypeface(typeface);
            txt6.setTypeface(typeface);
            txt7.setTypeface(typeface);
            txt8.setTypeface(typeface);
            txt9.setTypeface(typeface);
            // The screen always opens in step 1, so the prompt asks for the current password to
            // match the field defaults.
            CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
            if (isTabletDevice(getActivity())) {
                Toast.makeText(getActivity(), "Tablet", Toast.LENGTH_LONG).show();
                // Tablet layout: arrow frame padded 3% at the sides and 8% on top, star row 15% of
                // width tall with 15% side insets, and the keypad inset 9% left and 8% right with
                // an 8% top gap.
                int FL_LM = (DisplayWidth * 3) / 100;
                int FL_RM = (DisplayWidth * 3) / 100;
                int FL_TM = (DisplayWidth * 8) / 100;
                mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

                LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayWidth * 15) / 100);

                FL_LM = (DisplayWidth * 15) / 100;
                FL_RM = (DisplayWidth * 15) / 100;
                FL_TM = (DisplayWidth * 3) / 100;
                PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
                PasswordTextArea.setLayoutParams(PasswordlayoutParams);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                FL_LM = (DisplayWidth * 9) / 100;
                FL_RM = (DisplayWidth * 8) / 100;
                FL_TM = (DisplayWidth * 8) / 100;
                layoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
                MainButtonLayout.setLayoutParams(layoutParams);

                // Only the tablet branch resizes the keypad rows; one LayoutParams object with a
                // height of 15% of width and a 5% top margin is shared by all four rows.
                LinearLayout.LayoutParams LL_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayWidth * 15) / 100);
                FL_TM = (DisplayWidth * 5) / 100;

                LL_layoutParams.setMargins(0, FL_TM, 0, 0);

                LL_button123.setLayoutParams(LL_layoutParams);
                LL_button456.setLayoutParams(LL_layoutParams);
                LL_button789.setLayoutParams(LL_layoutParams);
                LL_button0.setLayoutParams(LL_layoutParams);


            } else {
                // The phone layout repeats the tablet padding and margins but leaves the keypad
                // row heights as inflated from the layout.
                Toast.makeText(getActivity(), "Mobile", Toast.LENGTH_LONG).show();
                int FL_LM = (DisplayWidth * 3) / 100;
                int FL_RM = (DisplayWidth * 3) / 100;
                int FL_TM = (DisplayWidth * 8) / 100;
                mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

                LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayWidth * 15) / 100);

                FL_LM = (DisplayWidth * 15) / 100;
                FL_RM = (DisplayWidth * 15) / 100;
                FL_TM = (DisplayWidth * 3) / 100;
                PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
                PasswordTextArea.setLayoutParams(PasswordlayoutParams);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                FL_LM = (DisplayWidth * 9) / 100;
                FL_RM = (DisplayWidth * 8) / 100;
                FL_TM = (DisplayWidth * 8) / 100;
                layoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
                MainButtonLayout.setLayoutParams(layoutParams);


            }

        } catch (Exception ex) {
            // Any failure above is only printed, and the view is still returned with whatever had
            // been set up before it.
            ex.printStackTrace();
        }

        return rootView;


    }

    /**
     * Casts the context to Activity to read display metrics, so callers must pass an Activity. It
     * returns true only when the size bucket is LARGE or above and densityDpi equals one of the
     * listed constants, so a large screen with any other density is treated as a phone.
     */
    private static boolean isTabletDevice(Context activityContext) {
        // A tablet is a LARGE or bigger screen with one of the known densities
        boolean large = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) activityContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (large) {
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_280
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_400
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_560
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH

                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up every keypad, star and layout view by id, registers this fragment as the click
     * listener of all twelve keys so onClick receives every press, and fetches the Vibrator used
     * on wrong entries; it needs getActivity() to be non-null.
     */
    public void FindControls(View view) {


        Btn0 = (LinearLayout) view.findViewById(R.id.Btn0);
        Btn1 = (LinearLayout) view.findViewById(R.id.Btn1);
        Btn2 = (LinearLayout) view.findViewById(R.id.Btn2);
        Btn3 = (LinearLayout) view.findViewById(R.id.Btn3);
        Btn4 = (LinearLayout) view.findViewById(R.id.Btn4);
        Btn5 = (LinearLayout) view.findViewById(R.id.Btn5);
        Btn6 = (LinearLayout) view.findViewById(R.id.Btn6);
        Btn7 = (LinearLayout) view.findViewById(R.id.Btn7);
        Btn8 = (LinearLayout) view.findViewById(R.id.Btn8);
        Btn9 = (LinearLayout) view.findViewById(R.id.Btn9);
        BtnReset = (LinearLayout) view.findViewById(R.id.BtnReset);
        BtnDel = (LinearLayout) view.findViewById(R.id.BtnDel);


        LL_button123 = (LinearLayout) view.findViewById(R.id.LL_button123);
        LL_button456 = (LinearLayout) view.findViewById(R.id.LL_button456);
        LL_button789 = (LinearLayout) view.findViewById(R.id.LL_button789);
        LL_button0 = (LinearLayout) view.findViewById(R.id.LL_button0);


        txt0 = (TextView) view.findViewById(R.id.txt0);
        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        txt3 = (TextView) view.findViewById(R.id.txt3);
        txt4 = (TextView) view.findViewById(R.id.txt4);
        txt5 = (TextView) view.findViewById(R.id.txt5);
        txt6 = (TextView) view.findViewById(R.id.txt6);
        txt7 = (TextView) view.findViewById(R.id.txt7);
        txt8 = (TextView) view.findViewById(R.id.txt8);
        txt9 = (TextView) view.findViewById(R.id.txt9);

        // The four star slots: ChangePassword fills the first empty one from the left, and
        // DeleteData clears them from the right.
        PassText1 = (TextView) view.findViewById(R.id.PassText1);
        PassText2 = (TextView) view.findViewById(R.id.PassText2);
        PassText3 = (TextView) view.findViewById(R.id.PassText3);
        PassText4 = (TextView) view.findViewById(R.id.PassText4);

        mainArrow = (FrameLayout) view.findViewById(R.id.mainArrow);
        CreatePasswordText = (TextView) view.findViewById(R.id.CreatePasswordText);
        PasswordTextArea = (LinearLayout) view.findViewById(R.id.PasswordTextArea);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        MainButtonLayout = (LinearLayout) view.findViewById(R.id.MainButtonLayout);

        Btn0.setOnClickListener(this);
        Btn1.setOnClickListener(this);
        Btn2.setOnClickListener(this);
        Btn3.setOnClickListener(this);
        Btn4.setOnClickListener(this);
        Btn5.setOnClickListener(this);
        Btn6.setOnClickListener(this);
        Btn7.setOnClickListener(this);
        Btn8.setOnClickListener(this);
        Btn9.setOnClickListener(this);
        BtnReset.setOnClickListener(this);
        BtnDel.setOnClickListener(this);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);


    }

    /**
     * Handles one digit according to step: each press marks the first empty star and appends
     * txtValue to the string being built, and the press that fills the fourth star runs that
     * stage's check.
     */
    public void ChangePassword(String txtValue) {

        switch (step) {
            case 1: {
                // In step 1, PasswordString is cleared as soon as it reaches four digits, so this
                // guard always passes here.
                if (PasswordString.length() != PasswordLenth) {
                    if (PassText1.getText().equals("")) {
                        PassText1.setText("*");
                        PasswordString += txtValue;
                    } else if (PassText2.getText().equals("")) {
                        PassText2.setText("*");
                        PasswordString += txtValue;
                    } else if (PassText3.getText().equals("")) {
                        PassText3.setText("*");
                        PasswordString += txtValue;
                    } else if (PassText4.getText().equals("")) {
                        PassText4.setText("*");
                        PasswordString += txtValue;

                        // Typing 1, 2, 3, 4 against a stored "1234" moves to step 2 with every
                        // star and both strings cleared; any other value keeps step at 1 and
                        // starts the entry over.
                        if (PasswordString.equals(appPrefs.getPassword())) {
                            Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                            CreatePasswordText.startAnimation(animate);
                            CreatePasswordText.setText("N E W  P A S S W O R D");
                            PassText1.setText("");
                            PassText2.setText("");
                            PassText3.setText("");
                            PassText4.setText("");
                            PasswordString = "";
                            ConfirmPasswordString = "";
                            step = 2;
                        } else {
                            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                            // Vibrates when the flag reads true in any letter case, or is empty or
                            // a single space, so a blank flag is treated like true.
                            if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
                                vibrator.vibrate(500);
                            }
                            linearLayout.startAnimation(shake);
                            CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
                            PassText1.setText("");
                            PassText2.setText("");
                            PassText3.setText("");
                            PassText4.setText("");
                            PasswordString = "";
                            ConfirmPasswordString = "";
                        }
                    }
                }
            }
            break;
            // Step 2 has two phases keyed off PasswordString's length: while it is below four,
            // digits build the new password; once it reaches four, digits build
            // ConfirmPasswordString instead.
            case 2: {

                if (PasswordString.length() != PasswordLenth) {
                    if (PassText1.getText().equals("")) {
                        PassText1.setText("*");
                        PasswordString += txtValue;
                    } else if (PassText2.getText().equals("")) {
                        PassText2.setText("*");
                        PasswordString += txtValue;
                    } else if (PassText3.getText().equals("")) {
                        PassText3.setText("*");
                        PasswordString += txtValue;
                    } else if (PassText4.getText().equals("")) {
                        PassText4.setText("*");
                        PasswordString += txtValue;

                        // The fourth new digit clears the stars but leaves PasswordString at four
                        // characters, which sends every later press to the confirmation branch
                        // below.
                        Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
                        CreatePasswordText.startAnimation(animate);
                        CreatePasswordText.setText("C O N F I R M  P A S S W O R D");
                        PassText1.setText("");
                        PassText2.setText("");
                        PassText3.setText("");
                        PassText4.setText("");


                    }
                } else {
                    if (PassText1.getText().equals("")) {
                        PassText1.setText("*");
                        ConfirmPasswordString += txtValue;
                    } else if (PassText2.getText().equals("")) {
                        PassText2.setText("*");
                        ConfirmPasswordString += txtValue;
                    } else if (PassText3.getText().equals("")) {
                        PassText3.setText("*");
                        ConfirmPasswordString += txtValue;
                    } else if (PassText4.getText().equals("")) {
                        PassText4.setText("*");
                        ConfirmPasswordString += txtValue;

                        // If the confirmation matches, for example "2580" then "2580", the code is
                        // saved through appPrefs.setPassword and SettingsFragment replaces this
                        // fragment in MainContainer.
                        if (PasswordString.equals(ConfirmPasswordString)) {
                            FragmentManager fragmentManager = getFragmentManager();
                            SettingsFragment fragment = new SettingsFragment();
                            appPrefs.setPassword(PasswordString);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.MainContainer, fragment)
                                    .commit();

                        } else {
                            // A mismatch, for example "2580" then "2581", discards both strings
                            // and the user types the new password again, still in step 2, without
                            // being asked for the current one.
                            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                            if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
                                vibrator.vibrate(500);
                            }
                            linearLayout.startAnimation(shake);
                            CreatePasswordText.setText("N E W  P A S S W O R D");
                            PassText1.setText("");
                            PassText2.setText("");
                            PassText3.setText("");
                            PassText4.setText("");
                            PasswordString = "";
                            ConfirmPasswordString = "";
                            step = 2;
                        }
                    }
                }
            }

            break;
        }
    }

    /**
     * Backspace: while PasswordString has fewer than four digits, it clears the star at its last
     * digit and drops that digit, so "25" clears PassText2 and leaves "2". An empty string is left
     * alone. Once the new password has four digits, only confirmation digits can be removed, so
     * the new password itself can no longer be edited.
     */
    private void DeleteData() {
        if (PasswordString.length() != PasswordLenth) {
            if (PasswordString.length() == 1) {
                PassText1.setText("");
                PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
            } else if (PasswordString.length() == 2) {
                PassText2.setText("");
                PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
            } else if (PasswordString.length() == 3) {
                PassText3.setText("");
                PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
            } else if (PasswordString.length() == 4) {
                PassText4.setText("");
                PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
            }
        } else if (ConfirmPasswordString.length() > 0) {
            // Confirmation of the new password: drop its last digit and star.
            TextView[] stars = {PassText1, PassText2, PassText3, PassText4};
            // With ConfirmPasswordString "57", index 1 clears PassText2 and the string becomes
            // "5"; the length check above keeps the index from going below zero.
            stars[ConfirmPasswordString.length() - 1].setText("");
            ConfirmPasswordString = ConfirmPasswordString.substring(0, ConfirmPasswordString.length() - 1);
        }
    }

    /**
     * Routes presses from the twelve keys registered in FindControls: digits go to ChangePassword
     * as one-character strings, BtnDel goes to DeleteData, and BtnReset restores the starting
     * state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn1: {
                ChangePassword("1");
            }
            break;

            case R.id.Btn2: {
                ChangePassword("2");
            }
            break;

            case R.id.Btn3: {
                ChangePassword("3");
            }
            break;

            case R.id.Btn4: {
                ChangePassword("4");
            }
            break;

            case R.id.Btn5: {
                ChangePassword("5");
            }
            break;

            case R.id.Btn6: {
                ChangePassword("6");
            }
            break;

            case R.id.Btn7: {
                ChangePassword("7");
            }
            break;

            case R.id.Btn8: {
                ChangePassword("8");
            }
            break;

            case R.id.Btn9: {
                ChangePassword("9");
            }
            break;

            case R.id.BtnReset: {

                // Reset returns to step 1 even from step 2, so the current password has to be
                // verified again before a new one is accepted.
                CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
                PassText1.setText("");
                PassText2.setText("");
                PassText3.setText("");
                PassText4.setText("");
                PasswordString = "";
                ConfirmPasswordString = "";
                step = 1;
            }
            break;

            case R.id.Btn0: {
                ChangePassword("0");
            }
            break;

            case R.id.BtnDel: {
                DeleteData();
            }
            break;
        }
    }
}
