/*
 * Drives a keypad screen that asks for the current four-digit password before a settings change is
 * applied. onCreateView inflates the layout, starts a banner ad, applies a font and sizes the
 * keypad from the display width, then FindControls binds the views and routes every key press to
 * onClick. Digit keys go to ChangePassword, which fills the four masked slots and, on the fourth
 * digit, compares the entry with the stored password. The shared static
 * CommonUtilities.ChangeSettingCounter, set outside this class, decides which change a correct
 * entry performs and which fragment replaces this one in MainContainer.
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

/**
 * Serves as the click listener for its own keypad, so onClick receives every digit, reset and
 * delete press registered in FindControls.
 */
public class ChangeSettingPasswordFragment extends Fragment implements View.OnClickListener {

	/**
	 * Digit labels on the keypad, which only receive the custom typeface.
	 */
	TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt0;
	LinearLayout Btn0, Btn1, Btn2, Btn3, Btn4, Btn5, Btn6, Btn7, Btn8, Btn9,BtnReset, BtnDel;
	LinearLayout MainButtonLayout,LL_button123,LL_button456,LL_button789,LL_button0;
	FrameLayout mainArrow;
	LinearLayout PasswordTextArea;
	LinearLayout linearLayout;
	/**
	 * The four masked slots; a slot holding "*" counts as filled, and ChangePassword fills them
	 * left to right.
	 */
	TextView PassText1,PassText2,PassText3,PassText4;
	/**
	 * Digits typed so far, in order; its length always matches the number of filled slots because
	 * every path that fills or clears a slot updates both.
	 */
	String PasswordString = "";
	/**
	 * Reset alongside PasswordString but never read in this class.
	 */
	String ConfirmPasswordString="";
	/**
	 * Number of digits checked against the stored password; it matches the four PassText slots.
	 */
	int PasswordLenth = 4;
	TextView CreatePasswordText;
	AppPrefs appPrefs;
	Vibrator vibrator;
	View rootView;
	
	RelativeLayout adViewContainer;
	AdView adView;
	
	/**
	 * Raw display size in pixels, read once in onCreateView and used as the base for every margin
	 * percentage.
	 */
	int DisplayWidth;
	int DisplayHeight;
	
	public ChangeSettingPasswordFragment() {
		// Required empty public constructor
	}

	/**
	 * Builds the screen in a fixed order: the ad first, then the display size, then FindControls,
	 * and only then the typeface and layout changes, since those dereference fields that
	 * FindControls assigns. Any exception in the block is printed and the partly set-up view is
	 * still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_main, container, false);

		try {
			
			adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
			// The AdView is created here but only placed in adViewContainer once an ad loads, so
			// the container keeps its layout contents until then.
			adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			// Ad Code blow
			adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(CommonUtilities.TestDeviceID).build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Clearing the container first keeps a second onAdLoaded call from adding the
					// same view twice, which would throw because it already has a parent.
					adViewContainer.removeAllViews();
					adViewContainer.addView(adView);
				}
			});
			
			
			// getWidth and getHeight give the full display size in pixels and are used as-is for
			// all the percentage margins below.
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			DisplayWidth = display.getWidth();
			DisplayHeight = display.getHeight();
			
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
			
			
			// The prompt is the same for all three counter modes; only the action taken after a
			// correct entry differs.
			CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");			
			
			// Both branches set the same arrow padding, password-area size and keypad margins;
			// only the tablet branch also gives each keypad row a fixed height with a top gap.
			if(isTabletDevice(getActivity())){
				Toast.makeText(getActivity(), "Tablet", Toast.LENGTH_LONG).show();
				// All sizes are integer percentages of the width; for a 1080-pixel width, 3% gives
				// 32, 8% gives 86, 15% gives 162 and 9% gives 97, with the remainder dropped by
				// integer division.
				int FL_LM = (DisplayWidth*3)/100;
				int FL_RM = (DisplayWidth*3)/100;
				int FL_TM = (DisplayWidth*8)/100;
				mainArrow.setPadding(FL_LM, FL_TM, FL_RM , 0);
				// The password area's height is tied to the width, not the height, so it stays in
				// proportion to the keypad's horizontal margins.
				LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(DisplayWidth*15)/100);
				FL_LM = (DisplayWidth*15)/100;
				FL_RM = (DisplayWidth*15)/100;
				FL_TM = (DisplayWidth*3)/100;
				PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM , 0);
				PasswordTextArea.setLayoutParams(PasswordlayoutParams);
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				FL_LM = (DisplayWidth*9)/100;
				FL_RM = (DisplayWidth*8)/100;
				FL_TM = (DisplayWidth*8)/100;
				layoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
				MainButtonLayout.setLayoutParams(layoutParams);
				
				// One LayoutParams object is shared by all four keypad rows: 15% of width tall
				// with a 5% top margin, giving 162 and 54 pixels at a width of 1080.
				LinearLayout.LayoutParams LL_layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(DisplayWidth*15)/100);
				FL_TM = (DisplayWidth*5)/100;
				LL_layoutParams.setMargins(0, FL_TM, 0 , 0);
				LL_button123.setLayoutParams(LL_layoutParams);
				LL_button456.setLayoutParams(LL_layoutParams);
				LL_button789.setLayoutParams(LL_layoutParams);
				LL_button0.setLayoutParams(LL_layoutParams);
				
			} else {
				Toast.makeText(getActivity(), "Mobile", Toast.LENGTH_LONG).show();
				int FL_LM = (DisplayWidth*3)/100;
				int FL_RM = (DisplayWidth*3)/100;
				int FL_TM = (DisplayWidth*8)/100;
				mainArrow.setPadding(FL_LM, FL_TM, FL_RM , 0);
				
				LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(DisplayWidth*15)/100);
				FL_LM = (DisplayWidth*15)/100;
				FL_RM = (DisplayWidth*15)/100;
				FL_TM = (DisplayWidth*3)/100;
				PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM , 0);
				PasswordTextArea.setLayoutParams(PasswordlayoutParams);
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				FL_LM = (DisplayWidth*9)/100;
				FL_RM = (DisplayWidth*8)/100;
				FL_TM = (DisplayWidth*8)/100;
				layoutParams.setMargins(FL_LM, FL_TM, FL_RM , 0);
				MainButtonLayout.setLayoutParams(layoutParams);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	/**
	 * Reports a tablet only when the screen size class is LARGE or above and densityDpi is exactly
	 * one of the listed constants; a large screen with a density outside that list, such as 420,
	 * yields false. The Context must be an Activity, because it is cast to read the display
	 * metrics.
	 */
	private static boolean isTabletDevice(Context activityContext) {
	    // Verifies if the Generalized Size of the device is at least LARGE to be
	    // considered a Tablet
	    boolean large = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	    // The metrics are read on every call even though they are needed only in the large-screen
	    // branch.
	    DisplayMetrics metrics = new DisplayMetrics();
	    Activity activity = (Activity) activityContext;
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // If Large, checks if the density is one of the known densities
	    if (large) {
	        // DEFAULT=160, DENSITY_MEDIUM=160, DENSITY_TV=213, DENSITY_HIGH=240, DENSITY_280,
	        // DENSITY_XHIGH=320, DENSITY_400, DENSITY_XXHIGH=480, DENSITY_560, DENSITY_XXXHIGH=640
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
	            // Yes, this is a tablet!
	            return true;
	        }
	    }

	    // No, this is not a tablet!
	    return false;
	}
	
	/**
	 * Looks up every keypad and display view from the inflated layout, registers this fragment as
	 * the listener for all twelve keys, and fetches the Vibrator used on wrong entries. A missing
	 * id yields null and the first setOnClickListener on it throws, which the catch in
	 * onCreateView absorbs.
	 */
	public void FindControls(View view) {

		// Buttons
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
		
		// Txt
		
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
		PassText1 = (TextView) view.findViewById(R.id.PassText1);
		PassText2 = (TextView) view.findViewById(R.id.PassText2);
		PassText3 = (TextView) view.findViewById(R.id.PassText3);
		PassText4 = (TextView) view.findViewById(R.id.PassText4);
		
		mainArrow = (FrameLayout) view.findViewById(R.id.mainArrow);

		CreatePasswordText = (TextView) view.findViewById(R.id.CreatePasswordText);
		PasswordTextArea = (LinearLayout) view.findViewById(R.id.PasswordTextArea);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		MainButtonLayout = (LinearLayout) view.findViewById(R.id.MainButtonLayout);

		// Only these twelve keys are wired; the row containers and text views receive no click
		// handling.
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

		// Requires the fragment to be attached, because getActivity supplies the system service.
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

	}
		
	/**
	 * Handles one digit press. Mode 0 discards the digit and goes straight back to
	 * SettingsFragment. Modes 1 to 3 put the digit into the first empty slot, and once all four
	 * are filled they compare the entry with appPrefs.getPassword(). Example: with the stored
	 * password 1234, pressing 1, 2, 3, 4 fills the slots one per call and the fourth call performs
	 * the match. A mismatch shakes the layout, may vibrate and clears the entry.
	 */
	public void ChangePassword(String value){
		
		// The SettingsFragment is created on every call but committed only on a match or in mode
		// 0.
		final FragmentManager fragmentManager = getFragmentManager(); 
		SettingsFragment settingsFragment = new SettingsFragment();
		
		switch (CommonUtilities.ChangeSettingCounter) {
		case 0:
			fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();
			break;
		case 1:
			
			// Once four digits are held, further presses are ignored; in practice every outcome of
			// the fourth digit clears PasswordString, so this guard rarely blocks input.
			if(PasswordString.length()!=PasswordLenth){
				
				// Slots are tested in order, so each press fills exactly one slot and appends
				// exactly one digit.
				if(PassText1.getText().equals(""))
				{
					PassText1.setText("*");
					PasswordString=PasswordString+value;
				}
				else if(PassText2.getText().equals(""))
				{
					PassText2.setText("*");
					
					PasswordString=PasswordString+value;
				}
				else if(PassText3.getText().equals(""))
				{
					PassText3.setText("*");
					PasswordString=PasswordString+value;
				}
				else if(PassText4.getText().equals(""))
				{
					PassText4.setText("*");
					PasswordString=PasswordString+value;
					
					// The comparison runs only on the call that fills the fourth slot, so a
					// shorter entry is never checked.
					if(PasswordString.equals(appPrefs.getPassword())){
						
						PassText1.setText("");
						PassText2.setText("");
						PassText3.setText("");
						PassText4.setText("");
						
						PasswordString = "";
						ConfirmPasswordString = "";
						// Mode 1 turns off the lock screen flag after a correct entry, then
						// returns to settings.
						appPrefs.setLockScreenflag("false");
						fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();
						
					}else {
						
						Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
						// Vibration happens when the flag is "true", empty or a single space, so
						// an unset flag behaves as on; any other value skips the vibration but
						// keeps the shake.
						if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true")
								|| appPrefs.getLockVibrateflag().equalsIgnoreCase("")
								|| appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
							vibrator.vibrate(500);
						}
						// The shake runs on linearLayout while the slots and the prompt are reset,
						// leaving the user on this screen to try again.
						linearLayout.startAnimation(animation);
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
			
			break;
			
		case 2:
			
			if(PasswordString.length()!=PasswordLenth){
				
				if(PassText1.getText().equals(""))
				{
					PassText1.setText("*");
					PasswordString=PasswordString+value;
				}
				else if(PassText2.getText().equals(""))
				{
					PassText2.setText("*");
					
					PasswordString=PasswordString+value;
				}
				else if(PassText3.getText().equals(""))
				{
					PassText3.setText("*");
					PasswordString=PasswordString+value;
				}
				else if(PassText4.getText().equals(""))
				{
					PassText4.setText("*");
					PasswordString=PasswordString+value;
					
					if(PasswordString.equals(appPrefs.getPassword())){
						
						PassText1.setText("");
						PassText2.setText("");
						PassText3.setText("");
						PassText4.setText("");
						PasswordString = "";
						ConfirmPasswordString = "";
						
						// Mode 2 switches from password lock to pattern lock by writing both flags
						// before leaving.
						appPrefs.setEnablePassflag("false");
			        	appPrefs.setEnablePatternflag("true");
			        	
						fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();						
					}else {
						
						Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
						if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true")
								|| appPrefs.getLockVibrateflag().equalsIgnoreCase("")
								|| appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
							vibrator.vibrate(500);
						}
						linearLayout.startAnimation(animation);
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
			break;
		case 3:
			
			if(PasswordString.length()!=PasswordLenth){
				
				if(PassText1.getText().equals(""))
				{
					PassText1.setText("*");
					PasswordString=PasswordString+value;
				}
				else if(PassText2.getText().equals(""))
				{
					PassText2.setText("*");
					
					PasswordString=PasswordString+value;
				}
				else if(PassText3.getText().equals(""))
				{
					PassText3.setText("*");
					PasswordString=PasswordString+value;
				}
				else if(PassText4.getText().equals(""))
				{
					PassText4.setText("*");
					PasswordString=PasswordString+value;
					
					// Mode 3 opens the security question editor instead of returning to settings.
					if(PasswordString.equals(appPrefs.getPassword())){
						
						Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_out);
						CreatePasswordText.startAnimation(animation);
						// The prompt changes to a waiting message and slides out while the
						// fragment replacement is in progress.
						CreatePasswordText.setText("P L E A S E  W A I T  ...");
						PassText1.setText("");
						PassText2.setText("");
						PassText3.setText("");
						PassText4.setText("");
						
						PasswordString = "";
						ConfirmPasswordString = "";
						// The counter is reset to 0 here only, so a later return to this screen
						// sends any digit straight to settings unless the counter is set again
						// elsewhere.
						CommonUtilities.ChangeSettingCounter = 0;
						ChangeSecurityQuestionFragment nextfragment = new ChangeSecurityQuestionFragment();						
						fragmentManager.beginTransaction().replace(R.id.MainContainer,nextfragment).commit();
						
						Bundle bundle = new Bundle();
						
						// Passes on the question this fragment received in its own arguments; the
						// string concatenation turns a missing value into the text "null" rather
						// than a null.
						bundle.putString("S_Question", ""+getArguments().getString("S_Question"));
						
						nextfragment.setArguments(bundle);						
					}else {
						
						Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
						if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true")
								|| appPrefs.getLockVibrateflag().equalsIgnoreCase("")
								|| appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
							vibrator.vibrate(500);
						}
						linearLayout.startAnimation(animation);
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
			break;
		// Any counter value other than 0 to 3 leaves the press with no effect.
		default:
			break;
		}	
	}
	
	/**
	 * Removes the last typed digit and clears the slot that showed it, so the next digit refills
	 * that same slot. Example: after 1, 2, 3 the length is 3, PassText3 is cleared and "12"
	 * remains. Nothing happens when the entry is empty.
	 */
	private void DeleteData(){
		if(PasswordString.length()!=PasswordLenth){
			
			if(PasswordString.length() == 1){
				PassText1.setText("");
				PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
			}else if(PasswordString.length() == 2){
				PassText2.setText("");
				PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
			}else if(PasswordString.length() == 3){	
				PassText3.setText("");
				PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
			}else if(PasswordString.length() == 4){	
				PassText4.setText("");
				PasswordString = PasswordString.substring(0, PasswordString.length() - 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Keys are told apart by view id; each digit key passes its own digit as a one-character
		// string.
		switch (v.getId()) {
			case R.id.Btn1:
				ChangePassword("1");
				break;
			case R.id.Btn2:
				ChangePassword("2");
				break;
			case R.id.Btn3:
				ChangePassword("3");
				break;
			case R.id.Btn4:
				ChangePassword("4");
				break;
			case R.id.Btn5:
				ChangePassword("5");
				break;
			case R.id.Btn6:
				ChangePassword("6");
				break;
			case R.id.Btn7:
				ChangePassword("7");
				break;
			case R.id.Btn8:
				ChangePassword("8");
				break;
			case R.id.Btn9:
				ChangePassword("9");
				break;
			// Reset clears all four slots and both strings, restoring the same state as a wrong
			// entry but without the shake or vibration.
			case R.id.BtnReset:
				CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
				PassText1.setText("");
				PassText2.setText("");
				PassText3.setText("");
				PassText4.setText("");
				PasswordString = "";
				ConfirmPasswordString = "";
				break;
			case R.id.Btn0:
				ChangePassword("0");
				break;
			// Delete removes only one digit per press.
			case R.id.BtnDel:
				DeleteData();
				break;
	
		}
	}
}
