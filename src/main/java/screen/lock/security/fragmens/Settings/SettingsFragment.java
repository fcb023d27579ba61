/*
 * Builds the settings screen of a lock-screen app and reacts to taps on its rows. String flags
 * read from AppPrefs set the five toggle icons. A tap either flips a flag in place or replaces
 * MainContainer with another fragment on the back stack. Several branches first write 1, 2 or 3
 * into the static CommonUtilities.ChangeSettingCounter, and sometimes an "S_Question" argument,
 * before opening a password or pattern fragment. Creating the view also loads a banner, a native
 * express ad and a Facebook interstitial, which is shown as soon as it loads. appPrefs must exist
 * before FindControls runs, because FindControls reads the flags right away.
 */
package screen.lock.security.fragmens.Settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.google.android.gms.ads.NativeExpressAdView;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.Utils.CommonUtilities;
import screen.lock.security.fragmens.PrivacyPolicyFragment;

/**
 * The fragment is the click listener for every settings row and the listener for its own Facebook
 * interstitial, so callbacks from both arrive on this instance.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, InterstitialAdListener {

    /**
     * Null until onCreateView creates it; onClick and FindControls both read flags through it on
     * each call rather than caching them.
     */
    AppPrefs appPrefs;
    LinearLayout LL_preview, LL_Privacy, LL_LockScreen, LL_EnablePass, LL_EnablePattern, LL_ChangeEmail, LL_ChangePattern, LL_ChangePass;
    LinearLayout LL_LockSound, LL_LockVibrate, LL_ChangeQuestion, LL_ForgotPassword, MainContaint, LL_ChangeTheme, LL_ResetPattern;
    ImageView Img_LockScreen, Img_EnablePass, Img_EnablePattern, Img_LockSound, Img_LockVibrate;
    /**
     * Kept as a field so that onAdLoaded can show the same interstitial that loadInterstitialAd
     * started loading.
     */
    private InterstitialAd interstitialAd;
    RelativeLayout adViewContainer;
    AdView adView;
    NativeExpressAdView nativeAdView;
    /**
     * Empty until the native express ad loads, at which point the ad view becomes its only child.
     */
    FrameLayout Template_Container;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay even though it does nothing.
     */
    public SettingsFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        try {
            // The SDK is initialized before the event logger and the interstitial, which both use
            // it.
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            // The interstitial starts loading before the preferences and views are set up; it is
            // shown from onAdLoaded whenever the network answers.
            loadInterstitialAd();

            // Must come before FindControls, which reads the toggle flags through appPrefs
            // immediately.
            appPrefs = new AppPrefs(getActivity());
            FindControls(rootView);
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);


            // The banner is built in code and only put on screen after it loads, so an empty
            // container is all the user sees if loading fails.
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing the container first keeps a single ad view in it. A second
                    // onAdLoaded, for example after a refresh, would otherwise call addView on a
                    // view that already has a parent, and Android rejects that with an exception.
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                }
            });

            Template_Container = (FrameLayout) rootView.findViewById(R.id.Template_Container);
            nativeAdView = new NativeExpressAdView(getActivity());
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // AdSize takes width and height in dp, so the native ad asks for a 360 by 132 dp slot.
            nativeAdView.setAdSize(new AdSize(360, 132));
            nativeAdView.setAdUnitId("" + CommonUtilities.AM_NATIVE_MEDIUM_HOME);
            AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            nativeAdView.loadAd(adRequest2);

            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Exceptions while placing the native ad are swallowed here, so a late load,
                    // such as one arriving after this view is gone, cannot crash the app.
                    try {
                        Template_Container.removeAllViews();
                        Template_Container.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    //-------------Ui Identity-----------------
    private void FindControls(View view) {
        // Binds the views by id, draws each toggle from its stored flag, and registers this
        // fragment for clicks. A missing id yields null and a NullPointerException, which the try
        // in onCreateView catches.
        Img_LockScreen = (ImageView) view.findViewById(R.id.Img_LockScreen);
        Img_EnablePass = (ImageView) view.findViewById(R.id.Img_EnablePass);
        Img_EnablePattern = (ImageView) view.findViewById(R.id.Img_EnablePattern);
        Img_LockSound = (ImageView) view.findViewById(R.id.Img_LockSound);
        Img_LockVibrate = (ImageView) view.findViewById(R.id.Img_LockVibrate);
        LL_preview = (LinearLayout) view.findViewById(R.id.LL_preview);
        LL_Privacy = (LinearLayout) view.findViewById(R.id.LL_privacy);
        LL_ChangePass = (LinearLayout) view.findViewById(R.id.LL_ChangePass);
        LL_ChangePattern = (LinearLayout) view.findViewById(R.id.LL_ChangePattern);
        LL_ChangeEmail = (LinearLayout) view.findViewById(R.id.LL_ChangeEmail);
        LL_ChangeQuestion = (LinearLayout) view.findViewById(R.id.LL_ChangeQuestion);
        LL_ChangeTheme = (LinearLayout) view.findViewById(R.id.LL_ChangeTheme);
        LL_LockScreen = (LinearLayout) view.findViewById(R.id.LL_LockScreen);
        LL_EnablePass = (LinearLayout) view.findViewById(R.id.LL_EnablePass);
        LL_EnablePattern = (LinearLayout) view.findViewById(R.id.LL_EnablePattern);
        LL_LockSound = (LinearLayout) view.findViewById(R.id.LL_LockSound);
        LL_LockVibrate = (LinearLayout) view.findViewById(R.id.LL_LockVibrate);
        LL_ResetPattern = (LinearLayout) view.findViewById(R.id.LL_ResetPattern);
        LL_ForgotPassword = (LinearLayout) view.findViewById(R.id.LL_ForgotPassword);
        MainContaint = (LinearLayout) view.findViewById(R.id.MainContaint);


        // An unset (empty) flag counts as switched on
        if (appPrefs.getLockScreenflag().equalsIgnoreCase("true") || appPrefs.getLockScreenflag().equalsIgnoreCase("") || appPrefs.getLockScreenflag().equalsIgnoreCase(" ")) {
            // The match ignores case and treats "" and " " as on. For example, "TRUE" draws the on
            // icon, while "false" or any other text such as "no" draws the off icon.
            Img_LockScreen.setImageResource(R.drawable.ic_toggle_on);
        } else {
            Img_LockScreen.setImageResource(R.drawable.ic_toggle_off);
        }
        if (appPrefs.getEnablePassflag().equalsIgnoreCase("true") || appPrefs.getEnablePassflag().equalsIgnoreCase("") || appPrefs.getEnablePassflag().equalsIgnoreCase(" ")) {
            Img_EnablePass.setImageResource(R.drawable.ic_toggle_on);
        } else {
            Img_EnablePass.setImageResource(R.drawable.ic_toggle_off);
        }
        if (appPrefs.getEnablePatternflag().equalsIgnoreCase("true") || appPrefs.getEnablePatternflag().equalsIgnoreCase("") || appPrefs.getEnablePatternflag().equalsIgnoreCase(" ")) {
            Img_EnablePattern.setImageResource(R.drawable.ic_toggle_on);
        } else {
            Img_EnablePattern.setImageResource(R.drawable.ic_toggle_off);
        }
        if (appPrefs.getLockSoundflag().equalsIgnoreCase("true") || appPrefs.getLockSoundflag().equalsIgnoreCase("") || appPrefs.getLockSoundflag().equalsIgnoreCase(" ")) {
            Img_LockSound.setImageResource(R.drawable.ic_toggle_on);
        } else {
            Img_LockSound.setImageResource(R.drawable.ic_toggle_off);
        }
        if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
            Img_LockVibrate.setImageResource(R.drawable.ic_toggle_on);
        } else {
            Img_LockVibrate.setImageResource(R.drawable.ic_toggle_off);
        }
        // Fourteen rows share this one listener, and onClick tells them apart by view id;
        // MainContaint is bound but gets no listener.
        LL_preview.setOnClickListener(this);
        LL_Privacy.setOnClickListener(this);
        LL_LockScreen.setOnClickListener(this);
        LL_EnablePass.setOnClickListener(this);
        LL_EnablePattern.setOnClickListener(this);
        LL_LockSound.setOnClickListener(this);
        LL_LockVibrate.setOnClickListener(this);
        LL_ChangePass.setOnClickListener(this);
        LL_ChangePattern.setOnClickListener(this);
        LL_ChangeEmail.setOnClickListener(this);
        LL_ChangeQuestion.setOnClickListener(this);
        LL_ChangeTheme.setOnClickListener(this);
        LL_ResetPattern.setOnClickListener(this);
        LL_ForgotPassword.setOnClickListener(this);
    }

    //-------------OnClickListner-----------
    @Override
    public void onClick(View v) {

        // All three fragments and the bundle are created on every tap, even for rows that use none
        // of them. Every navigation below replaces MainContainer and adds the step to the back
        // stack, so Back returns to this screen.
        FragmentManager fragmentManager = getFragmentManager();
        ChangeSettingPatternLockFragment changeSettingPatternLockFragment = new ChangeSettingPatternLockFragment();
        PatternLockFragment patternLockFragment = new PatternLockFragment();
        ChangeSettingPasswordFragment changeSettingPasswordFragment = new ChangeSettingPasswordFragment();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.LL_preview:
                PreviewFragment previewFragment = new PreviewFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, previewFragment).addToBackStack(null).commit();
                break;

            case R.id.LL_LockScreen:
                // While the lock is on, switching it off does not touch the flag here. Instead it
                // opens the password fragment if the password method is on, or otherwise the
                // pattern fragment, both with counter 1.
                if (appPrefs.getLockScreenflag().equalsIgnoreCase("true") || appPrefs.getLockScreenflag().equalsIgnoreCase("") || appPrefs.getLockScreenflag().equalsIgnoreCase(" ")) {
                    if (appPrefs.getEnablePassflag().equalsIgnoreCase("true") || appPrefs.getEnablePassflag().equalsIgnoreCase("") || appPrefs.getEnablePassflag().equalsIgnoreCase(" ")) {
                        CommonUtilities.ChangeSettingCounter = 1;
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPasswordFragment).addToBackStack(null).commit();
                    } else {
                        CommonUtilities.ChangeSettingCounter = 1;
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPatternLockFragment).addToBackStack(null).commit();
                    }
                } else {
                    // Turning the lock back on needs no verification. If the password flag is
                    // "false", the pattern flag is set too, so some unlock method is on. An unset
                    // password flag counts as on, as in the other checks.
                    Img_LockScreen.setImageResource(R.drawable.ic_toggle_on);
                    if (!appPrefs.getEnablePassflag().equalsIgnoreCase("false")) {
                        appPrefs.setLockScreenflag("true");
                    } else {
                        appPrefs.setLockScreenflag("true");
                        appPrefs.setEnablePatternflag("true");
                        Img_EnablePattern.setImageResource(R.drawable.ic_toggle_on);
                    }
                }
                break;
            case R.id.LL_EnablePass:
                // With the password method on, a tap opens the password fragment with counter 2.
                // With it off, a tap turns password on and pattern off together, so the two flags
                // stay opposite after this branch.
                if (appPrefs.getEnablePassflag().equalsIgnoreCase("true") || appPrefs.getEnablePassflag().equalsIgnoreCase("") || appPrefs.getEnablePassflag().equalsIgnoreCase(" ")) {
                    CommonUtilities.ChangeSettingCounter = 2;
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPasswordFragment).addToBackStack(null).commit();
                } else {
                    Img_EnablePass.setImageResource(R.drawable.ic_toggle_on);
                    Img_EnablePattern.setImageResource(R.drawable.ic_toggle_off);
                    appPrefs.setEnablePassflag("true");
                    appPrefs.setEnablePatternflag("false");
                }
                break;
            case R.id.LL_EnablePattern:
                if (appPrefs.getEnablePatternflag().equalsIgnoreCase("true") || appPrefs.getEnablePatternflag().equalsIgnoreCase("") || appPrefs.getEnablePatternflag().equalsIgnoreCase(" ")) {
                    // An empty or single-space stored pattern means none has been saved, so the
                    // pattern-creation fragment opens without touching the counter. Otherwise the
                    // change-setting pattern fragment opens with counter 2.
                    if (appPrefs.getPattern().equals("") || appPrefs.getPattern().equals(" ")) {
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, patternLockFragment).addToBackStack(null).commit();
                    } else {
                        CommonUtilities.ChangeSettingCounter = 2;
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPatternLockFragment).addToBackStack(null).commit();
                    }
                } else {
                    // The mirror of the password branch: pattern turns on and password turns off,
                    // with both icons updated to match the flags.
                    Img_EnablePass.setImageResource(R.drawable.ic_toggle_off);
                    Img_EnablePattern.setImageResource(R.drawable.ic_toggle_on);
                    appPrefs.setEnablePassflag("false");
                    appPrefs.setEnablePatternflag("true");
                }
                break;

            case R.id.LL_LockSound:
                // An empty or blank flag counts as on, as the icon drawn in FindControls shows,
                // so the first tap writes "false".
                if (appPrefs.getLockSoundflag().equalsIgnoreCase("false")) {
                    Img_LockSound.setImageResource(R.drawable.ic_toggle_on);
                    appPrefs.setLockSoundflag("true");
                } else {
                    Img_LockSound.setImageResource(R.drawable.ic_toggle_off);
                    appPrefs.setLockSoundflag("false");
                }
                break;
            case R.id.LL_LockVibrate:
                // Works like the sound toggle: only a stored "false" switches on, and any other
                // value, including unset, switches off.
                if (appPrefs.getLockVibrateflag().equalsIgnoreCase("false")) {
                    Img_LockVibrate.setImageResource(R.drawable.ic_toggle_on);
                    appPrefs.setLockVibrateflag("true");
                } else {
                    Img_LockVibrate.setImageResource(R.drawable.ic_toggle_off);
                    appPrefs.setLockVibrateflag("false");
                }
                break;
            case R.id.LL_ChangePass:
                // Opens the passcode fragment directly, with no counter set and no check of the
                // current method.
                PassCodeFragment passCodeFragment = new PassCodeFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, passCodeFragment).addToBackStack(null).commit();
                break;
            case R.id.LL_ChangePattern:
                // The same PatternLockFragment instance created at the top of onClick is reused
                // here.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, patternLockFragment).addToBackStack(null).commit();
                break;
            case R.id.LL_ChangeEmail:
                if (appPrefs.getEnablePassflag().equalsIgnoreCase("true") || appPrefs.getEnablePassflag().equalsIgnoreCase("") || appPrefs.getEnablePassflag().equalsIgnoreCase(" ")) {
                    // Email and question changes both use counter 3 and differ only in the
                    // "S_Question" value, "Email" or "Question". commit only schedules the
                    // transaction, so the fragment is not yet added when setArguments runs two
                    // lines later.
                    CommonUtilities.ChangeSettingCounter = 3;
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPasswordFragment).addToBackStack(null).commit();
                    bundle.putString("S_Question", "Email");
                    changeSettingPasswordFragment.setArguments(bundle);
                } else {
                    CommonUtilities.ChangeSettingCounter = 3;
                    // With the password method off, the pattern fragment gets the same counter 3
                    // and the "Email" argument.
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPatternLockFragment).addToBackStack(null).commit();
                    bundle.putString("S_Question", "Email");
                    changeSettingPatternLockFragment.setArguments(bundle);
                }
                break;
            case R.id.LL_ChangeQuestion:
                if (appPrefs.getEnablePassflag().equalsIgnoreCase("true") || appPrefs.getEnablePassflag().equalsIgnoreCase("") || appPrefs.getEnablePassflag().equalsIgnoreCase(" ")) {
                    // Same routing as the email row, but the argument passed is "Question".
                    CommonUtilities.ChangeSettingCounter = 3;
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPasswordFragment).addToBackStack(null).commit();
                    bundle.putString("S_Question", "Question");
                    changeSettingPasswordFragment.setArguments(bundle);
                } else {
                    CommonUtilities.ChangeSettingCounter = 3;
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, changeSettingPatternLockFragment).addToBackStack(null).commit();
                    bundle.putString("S_Question", "Question");
                    changeSettingPatternLockFragment.setArguments(bundle);
                }
                break;
            case R.id.LL_ChangeTheme:
                // Opens the background image fragment; no flags or counter change.
                BackImageFragment backImageFragment = new BackImageFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, backImageFragment).addToBackStack(null).commit();

                break;
            case R.id.LL_ForgotPassword:
                // Opens the forgot-password fragment directly, whichever unlock method is on.
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, forgotPasswordFragment).addToBackStack(null).commit();
                break;
            case R.id.LL_privacy:
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment).addToBackStack(null).commit();
                break;

        }
    }

    //----------------------------------LoadInterstitialAd---------------------------------------------
    private void loadInterstitialAd() {
        // Builds the interstitial from the key in CommonUtilities and makes this fragment its
        // listener. Loading is asynchronous, and the result arrives in onAdLoaded or onError.
        interstitialAd = new InterstitialAd(getActivity(), CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    //----------------------------------------Interstitial ad callbacks--------------------------------------------
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Nothing happens when the ad closes; the settings screen is simply visible again.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Load errors are ignored, so the interstitial is not retried until the view is created again.
     */
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it loads. Since loading starts in onCreateView, each creation
        // of this view can show one interstitial.
        interstitialAd.show();
    }

    /**
     * Clicks on the interstitial are not tracked or acted on.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }
}
