/*
 * Runs the first-launch PIN setup: the user types a four-digit PIN on a custom keypad, then types
 * it again to confirm, and a match is saved through AppPrefs before SliderImageActivity opens.
 * onCreate asks for runtime permissions and the overlay right, and starts MyService. It sends
 * users whose first-time flag is already false to SettingActivity. It then starts a banner and an
 * interstitial ad, binds the keypad through ButtonControls and sizes the layout from the screen
 * width. Every key press goes through onClick to NewPassWord or DeleteData, which share
 * PasswordString, ConfirmPasswordString and the four star TextViews as the entry state.
 */
package screen.lock.security.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import screen.lock.security.LockScreenLIB.MyService;
import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.Utils.CommonUtilities;

/**
 * Acts as its own click listener for all twelve keypad buttons and as the listener for its own
 * interstitial ad.
 */
public class MainActivity extends Activity implements View.OnClickListener, InterstitialAdListener {
    /**
     * Request code sent with the overlay settings intent in checkDrawOverlayPermission.
     */
    public static final int REQUEST_CODE = 65635;
    /**
     * Request code for the single batched runtime permission request in verifyStoragePermissions.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1;

    LinearLayout MainButtonLayout;
    /**
     * Keypad buttons, found by id in ButtonControls, all with onClick as listener.
     */
    LinearLayout Btn0, Btn1, Btn2, Btn3, Btn4, Btn5, Btn6, Btn7, Btn8, Btn9;
    LinearLayout BtnReset, BtnDel;
    /**
     * The four star slots: an empty text marks a free slot, and a star marks a typed digit without
     * showing it.
     */
    TextView PassText1, PassText2, PassText3, PassText4;
    TextView CreatePasswordText;
    /**
     * PasswordTextArea is resized in onCreate, while linearLayout is the view shaken when the
     * confirmation does not match.
     */
    LinearLayout PasswordTextArea, linearLayout;
    /**
     * Holds the first entry. Once it reaches PasswordLenth digits, later key presses go to
     * ConfirmPasswordString instead.
     */
    String PasswordString = "";
    /**
     * Second entry, filled only after PasswordString holds PasswordLenth digits; its fourth digit
     * triggers the comparison.
     */
    String ConfirmPasswordString = "";
    /**
     * Must stay in step with the four star views: NewPassWord and DeleteData address PassText1 to
     * PassText4 directly, so the phase switch at this length relies on exactly four slots.
     */
    int PasswordLenth = 4;
    FrameLayout mainArrow;

    Vibrator vibrator;
    AppPrefs appPrefs;
    RelativeLayout adViewContainer;
    AdView adView;
    /**
     * Screen size in pixels, read once in onCreate; DisplayWidth is the base for every margin and
     * height set by the sizing code.
     */
    int DisplayWidth, DisplayHeight;

    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt0;
    /**
     * Keypad row containers, resized only in the tablet branch.
     */
    LinearLayout LL_button123, LL_button456, LL_button789, LL_button0;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //=======================================================
        //  Request missing runtime permissions
        //======================================================
        verifyStoragePermissions(this);

        //=======================================================
        //  Check draw over other apps permission
        //======================================================
        checkDrawOverlayPermission();

        //=======================================================
        //  Start lock screen service
        //======================================================
        startService(new Intent(getApplicationContext(), MyService.class));
        // Setup is done: later launches go to the settings screen instead of a new PIN.
        if (new AppPrefs(MainActivity.this).getIsFirstTimeLoading().equals("false")) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
            finish();
        }

        //=======================================================
        //  FB
        //======================================================
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Logs an app activation event with the Facebook SDK, which is initialized on the line
        // above, so this order must be kept.
        AppEventsLogger.activateApp(this);

        // Registers the test device id from CommonUtilities so ads requested on that device are
        // served as test ads.
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        // Starts the interstitial load; onAdLoaded further down shows it as soon as it arrives.
        loadInterstitialAd();

        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The banner is built in code and is placed on screen only once it has loaded.
        adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

        //Create Request
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
        adView.loadAd(adRequest);
        // onAdLoaded swaps whatever the container holds for the banner; removeAllViews also
        // detaches the banner from an earlier load, since adding a view that already has a parent
        // would throw.
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdLoaded() {
                                     super.onAdLoaded();
                                     adViewContainer.removeAllViews();
                                     adViewContainer.addView(adView);
                                 }
                             }
        );

        // getWidth and getHeight give the default display size in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();

        // Must be set before any key press, since NewPassWord saves the PIN through it.
        appPrefs = new AppPrefs(MainActivity.this);

        mainArrow = (FrameLayout) findViewById(R.id.mainArrow);
        CreatePasswordText = (TextView) findViewById(R.id.CreatePasswordText);
        PasswordTextArea = (LinearLayout) findViewById(R.id.PasswordTextArea);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        MainButtonLayout = (LinearLayout) findViewById(R.id.MainButtonLayout);
        // Looks up the keypad, row and star views and binds their clicks; it must run before the
        // typeface lines below, which would otherwise hit null txt fields.
        ButtonControls();

        // Loads the font from the app's assets; one Typeface object is shared by the heading and
        // all ten digit labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Nexa Light_0.otf");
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


        // Both branches size views as percentages of DisplayWidth using multiply-then-divide
        // integer math, which truncates: DisplayWidth * 3 / 100 at a width of 1080 gives 32,
        // whereas 3 / 100 alone would be 0.
        if (isTabletDevice(MainActivity.this)) {
            Toast.makeText(MainActivity.this, "Tablet", Toast.LENGTH_LONG).show();

            // Tablet example at width 1600: arrow padding of 48 on the left and right and 128 on
            // top.
            int FL_LM = DisplayWidth * 3 / 100;
            int FL_RM = DisplayWidth * 3 / 100;
            int FL_TM = DisplayWidth * 8 / 100;
            mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

            // The star row is 15% of the width high with 15% side margins, so at width 1600 it is
            // 240 high and inset by 240 on each side.
            LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 15 / 100);
            FL_LM = DisplayWidth * 15 / 100;
            FL_RM = DisplayWidth * 15 / 100;
            FL_TM = DisplayWidth * 3 / 100;
            PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
            PasswordTextArea.setLayoutParams(PasswordlayoutParams);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FL_LM = DisplayWidth * 9 / 100;
            FL_RM = DisplayWidth * 8 / 100;
            // The tablet keypad sits lower than on phones, with a 12% top margin here against 8%
            // in the phone branch.
            FL_TM = DisplayWidth * 12 / 100;

            layoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
            MainButtonLayout.setLayoutParams(layoutParams);

            // Only on tablets does each of the four keypad rows get a fixed height of 15% of the
            // width plus a 5% top gap; one LayoutParams object is shared by all four rows.
            LinearLayout.LayoutParams LL_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 15 / 100);
            FL_TM = DisplayWidth * 5 / 100;
            LL_layoutParams.setMargins(0, FL_TM, 0, 0);
            LL_button123.setLayoutParams(LL_layoutParams);
            LL_button456.setLayoutParams(LL_layoutParams);
            LL_button789.setLayoutParams(LL_layoutParams);
            LL_button0.setLayoutParams(LL_layoutParams);


        } else {
            Toast.makeText(MainActivity.this, "Mobile", Toast.LENGTH_LONG).show();
            // Phone example at width 1080: arrow padding of 32 on the sides and 86 on top; a star
            // row 162 high with 162 side margins and a 32 top margin; keypad margins of 97 left,
            // 86 right and 86 top.
            int FL_LM = DisplayWidth * 3 / 100;
            int FL_RM = DisplayWidth * 3 / 100;
            int FL_TM = DisplayWidth * 8 / 100;
            mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

            LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayWidth * 15 / 100);
            FL_LM = DisplayWidth * 15 / 100;
            FL_RM = DisplayWidth * 15 / 100;
            FL_TM = DisplayWidth * 3 / 100;
            PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
            PasswordTextArea.setLayoutParams(PasswordlayoutParams);


            // Keypad rows keep the heights from the layout file in this branch, since only the
            // tablet branch sets them.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FL_LM = DisplayWidth * 9 / 100;
            FL_RM = DisplayWidth * 8 / 100;
            FL_TM = DisplayWidth * 8 / 100;

            layoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
            MainButtonLayout.setLayoutParams(layoutParams);

        }


    }

    /**
     * Returns true only for screens whose size class is LARGE or above and whose densityDpi
     * exactly equals one of the listed constants; a large screen at DENSITY_LOW, or at any density
     * not listed, returns false. The context must be an Activity, because it is cast to one to
     * read the display metrics.
     */
    private static boolean isTabletDevice(Context activityContext) {
        // Checks if the screen size class of the device is LARGE or bigger
        boolean xlarge = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        // If large, the device counts as a tablet only when its density is one of the listed values
        if (xlarge) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = (Activity) activityContext;
            // Fills metrics from the default display; only densityDpi is read afterwards.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // MDPI=160, DEFAULT=160, DENSITY_HIGH=240, DENSITY_MEDIUM=160, DENSITY_TV=213, DENSITY_XHIGH=320, DENSITY_XXHIGH=480
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_280
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_400
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_560
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks six permissions, gathers every one not yet granted and asks for all of them in one
     * system request. Returns true when nothing was missing and false when a request was made. The
     * request is asynchronous, so false does not mean the user refused.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        int PHONE_STATE = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int TASKS = ActivityCompat.checkSelfPermission(activity, Manifest.permission.GET_TASKS);
        int WAKELOCK = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WAKE_LOCK);
        int RECEIVEBOOTCOMPLETED = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_BOOT_COMPLETED);
        int DISABLEKEYGUARD = ActivityCompat.checkSelfPermission(activity, Manifest.permission.DISABLE_KEYGUARD);
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ArrayList<String> PERMISSIONS = new ArrayList<String>();
        if (PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (TASKS != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS.add(Manifest.permission.GET_TASKS);
        }
        if (WAKELOCK != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS.add(Manifest.permission.WAKE_LOCK);
        }
        if (RECEIVEBOOTCOMPLETED != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        }
        if (DISABLEKEYGUARD != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS.add(Manifest.permission.DISABLE_KEYGUARD);
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Only the missing permissions are requested, and an empty list skips the request
        // entirely.
        if (!PERMISSIONS.isEmpty()) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS.toArray(new String[PERMISSIONS.size()]), PERMISSIONS_REQUEST_CODE);
            return false;
        }

        return true;

    }

    /**
     * Acts only on API 23 and above, where drawing over other apps needs a separate user grant;
     * when it is missing, the system settings page for this package opens with REQUEST_CODE. On
     * older versions nothing happens.
     */
    public void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MainActivity.this)) {
                /** if not construct intent to request permission */
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                /** request permission via start activity for result */
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /**
     * Every digit and control button sends its clicks to onClick in this activity; the vibrator
     * fetched at the end is used when the confirmation does not match.
     */
    public void ButtonControls() {
        Btn0 = (LinearLayout) findViewById(R.id.Btn0);
        Btn1 = (LinearLayout) findViewById(R.id.Btn1);
        Btn2 = (LinearLayout) findViewById(R.id.Btn2);
        Btn3 = (LinearLayout) findViewById(R.id.Btn3);
        Btn4 = (LinearLayout) findViewById(R.id.Btn4);
        Btn5 = (LinearLayout) findViewById(R.id.Btn5);
        Btn6 = (LinearLayout) findViewById(R.id.Btn6);
        Btn7 = (LinearLayout) findViewById(R.id.Btn7);
        Btn8 = (LinearLayout) findViewById(R.id.Btn8);
        Btn9 = (LinearLayout) findViewById(R.id.Btn9);
        BtnReset = (LinearLayout) findViewById(R.id.BtnReset);
        BtnDel = (LinearLayout) findViewById(R.id.BtnDel);

        LL_button123 = (LinearLayout) findViewById(R.id.LL_button123);
        LL_button456 = (LinearLayout) findViewById(R.id.LL_button456);
        LL_button789 = (LinearLayout) findViewById(R.id.LL_button789);
        LL_button0 = (LinearLayout) findViewById(R.id.LL_button0);

        txt0 = (TextView) findViewById(R.id.txt0);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        txt6 = (TextView) findViewById(R.id.txt6);
        txt7 = (TextView) findViewById(R.id.txt7);
        txt8 = (TextView) findViewById(R.id.txt8);
        txt9 = (TextView) findViewById(R.id.txt9);

        PassText1 = (TextView) findViewById(R.id.PassText1);
        PassText2 = (TextView) findViewById(R.id.PassText2);
        PassText3 = (TextView) findViewById(R.id.PassText3);
        PassText4 = (TextView) findViewById(R.id.PassText4);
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
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); // Used to make device vibrate
    }

    /**
     * Adds one digit. While PasswordString is shorter than PasswordLenth, the digit is appended to
     * it and the first empty star is filled; the fourth digit switches the heading to the
     * confirmation prompt and clears all stars for the second pass. After that, digits go to
     * ConfirmPasswordString in the same way, and its fourth digit compares the two entries.
     * Example: 1234 then 1234 saves 1234 and opens SliderImageActivity; 1234 then 1243 vibrates,
     * shakes and restarts from an empty first entry.
     */
    public void NewPassWord(String Textvalue) {
        if (PasswordString.length() != PasswordLenth)  // Check Password String Length IS Equal to Mainimum PasswordLength i.e. 4
        {
            if (PassText1.getText().equals("")) {
                PassText1.setText("*");
                PasswordString += Textvalue;
            } else if (PassText2.getText().equals("")) {
                PassText2.setText("*");
                PasswordString += Textvalue;
            } else if (PassText3.getText().equals("")) {
                PassText3.setText("*");
                PasswordString += Textvalue;
            } else if (PassText4.getText().equals("")) {
                PassText4.setText("*");
                PasswordString += Textvalue;

                // Reached on the digit that makes PasswordString four long, so every later key
                // press takes the confirmation branch below.
                Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.left_out);
                CreatePasswordText.startAnimation(animFadeIn);
                CreatePasswordText.setText("C O N F I R M  P A S S W O R D");
                PassText1.setText("");
                PassText2.setText("");
                PassText3.setText("");
                PassText4.setText("");
            }
        } else {
            if (PassText1.getText().equals("")) {
                PassText1.setText("*");
                ConfirmPasswordString += Textvalue;
            } else if (PassText2.getText().equals("")) {
                PassText2.setText("*");
                ConfirmPasswordString += Textvalue;
            } else if (PassText3.getText().equals("")) {
                PassText3.setText("*");
                ConfirmPasswordString += Textvalue;
            } else if (PassText4.getText().equals("")) {
                PassText4.setText("*");
                ConfirmPasswordString += Textvalue;

                // Plain string comparison of the two four-digit entries.
                if (PasswordString.equals(ConfirmPasswordString)) {
                    // Saves the PIN and writes the flags: setting first-time loading to false
                    // routes later launches to SettingActivity from onCreate; the PIN flag is set
                    // to true, and the lock screen, pattern, sound and vibrate flags are set to
                    // false.
                    appPrefs.setPassword(PasswordString);

                    appPrefs.setIsFirstTimeLoading("false");
                    appPrefs.setLockScreenflag("false");
                    appPrefs.setEnablePassflag("true");
                    appPrefs.setEnablePatternflag("false");
                    appPrefs.setLockSoundflag("false");
                    appPrefs.setLockVibrateflag("false");

                    // finish() removes this setup screen, so pressing Back on the next screen does
                    // not return here.
                    finish();
                    startActivity(new Intent(MainActivity.this, SliderImageActivity.class));
                } else {
                    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                    // Vibrates for 500 ms and shakes the whole input area.
                    vibrator.vibrate(500);
                    linearLayout.startAnimation(shakeAnimation);
                    CreatePasswordText.setText("c r e a t e   p a s s w o r d");
                    PassText1.setText("");
                    PassText2.setText("");
                    PassText3.setText("");
                    PassText4.setText("");
                    // Both entries are cleared, so the user must type a new first PIN rather than
                    // just redo the confirmation.
                    PasswordString = "";
                    ConfirmPasswordString = "";
                }
            }
        }
    }

    /**
     * Clears the star at the position of the last digit typed and drops that digit, from the first
     * entry or, once that is complete, from the confirmation. With an empty entry nothing changes.
     */
    private void DeleteData() {
        if (PasswordString.length() != PasswordLenth)  // Check Password String Length IS Equal to Mainimum PasswordLength i.e. 4
        {
            // While the first entry is incomplete, a length of 1 to 3 clears the star at that same
            // position; a length of 0 matches no branch and changes nothing.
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
            // Index length - 1 is the star of the last confirmation digit: with
            // ConfirmPasswordString at 12, PassText2 is cleared and 1 remains. Once the first
            // entry is complete, Delete never reaches back into it.
            TextView[] stars = {PassText1, PassText2, PassText3, PassText4};
            stars[ConfirmPasswordString.length() - 1].setText("");
            ConfirmPasswordString = ConfirmPasswordString.substring(0, ConfirmPasswordString.length() - 1);
        }
    }

    /**
     * Maps each digit button to NewPassWord with that digit and Delete to DeleteData. Reset
     * restores the create heading and empties both entries and all stars, going back to the first
     * pass. Clicks from any other view id match no case and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn1:
                NewPassWord("1");
                break;
            case R.id.Btn2:
                NewPassWord("2");
                break;
            case R.id.Btn3:
                NewPassWord("3");
                break;
            case R.id.Btn4:
                NewPassWord("4");
                break;
            case R.id.Btn5:
                NewPassWord("5");
                break;
            case R.id.Btn6:
                NewPassWord("6");
                break;
            case R.id.Btn7:
                NewPassWord("7");
                break;
            case R.id.Btn8:
                NewPassWord("8");
                break;
            case R.id.Btn9:
                NewPassWord("9");
                break;
            case R.id.BtnReset:
                CreatePasswordText.setText("c r e a t e   p a s s w o r d");
                PassText1.setText("");
                PassText2.setText("");
                PassText3.setText("");
                PassText4.setText("");
                PasswordString = "";
                ConfirmPasswordString = "";
                break;
            case R.id.Btn0:
                NewPassWord("0");
                break;
            case R.id.BtnDel:
                DeleteData();
                break;
        }
    }


    /**
     * Creates a new interstitial with the placement key from CommonUtilities and this activity as
     * its listener; the interstitialAd field is what onAdLoaded later shows.
     */
    private void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, CommonUtilities.BG_Intertitial_KEY);
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Load failures are ignored: no retry and no message, so the setup screen simply stays without
     * an interstitial.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows the interstitial the moment it finishes loading, on top of the PIN setup screen.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
