/*
 * Asks for the current pattern before a settings change, then applies the change picked by the
 * static CommonUtilities.ChangeSettingCounter. PatternLockView reports each finished pattern to
 * onFinish, which passes it to SetPattern. A match writes preference flags and replaces the
 * MainContainer content. A mismatch shakes the layout, may vibrate and asks again. The counter is
 * read each time a pattern finishes, so it must already hold the intended mode by then.
 */
package screen.lock.security.fragmens.Settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import screen.lock.security.Utils.CommonUtilities;

public class ChangeSettingPatternLockFragment extends Fragment implements PatternLockView.CallBack {
	PatternLockView lock9View;
	TextView CreatePasswordText;
	RelativeLayout linearLayout;
	AppPrefs appPrefs;
	Vibrator vibrator;
	String Password = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_pattern_lock, container, false);
		try {
			// If any lookup here throws, the exception is only printed, so later fields may stay
			// null while the inflated view is still returned.
			FindControl(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void FindControl(View view) {
		lock9View = (PatternLockView) view.findViewById(R.id.lock_9_view);
		CreatePasswordText = (TextView) view.findViewById(R.id.CreatePasswordText);
		linearLayout = (RelativeLayout) view.findViewById(R.id.linearLayout);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nexa Light_0.otf");
		CreatePasswordText.setTypeface(typeface);

		appPrefs = new AppPrefs(getActivity());
		// Registers this fragment as the listener, so finished patterns arrive in onFinish;
		// without this SetPattern is never reached.
		lock9View.setCallBack(this);

		// The vibrator is fetched once and reused by every mismatch branch.
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
	}

	private void SetPattern(String pattern) {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment settingsFragment = new SettingsFragment();
		// A counter value outside 0 to 3 matches no case, so the drawn pattern is ignored and the
		// screen stays as it is.
		switch (CommonUtilities.ChangeSettingCounter) {
		// Mode 0 does no check at all: any pattern goes straight back to settings.
		case 0:
			fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();
			break;

		case 1:
			// Exact, case-sensitive comparison of the drawn pattern string with the saved one.
			if (appPrefs.getPattern().equals(pattern)) {
				Password = "";
				// A match in mode 1 turns the lock screen flag off before returning to settings.
				appPrefs.setLockScreenflag("false");
				fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();
			} else {
				Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
				// Vibrates for 500 ms when the flag reads "true" in any letter case, and also when
				// it is empty or a single space, so a blank flag counts as enabled.
				if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
					vibrator.vibrate(500);
				}
				linearLayout.startAnimation(myAnim);
				CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
				Password = "";
			}
			break;
		case 2:
			if (appPrefs.getPattern().equals(pattern)) {
				Password = "";
				// A match in mode 2 switches the unlock method from pattern to password by setting
				// both flags.
				appPrefs.setEnablePatternflag("false");
				appPrefs.setEnablePassflag("true");
				fragmentManager.beginTransaction().replace(R.id.MainContainer, settingsFragment).commit();
			} else {
				Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
				if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
					vibrator.vibrate(500);
				}
				linearLayout.startAnimation(myAnim);
				CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
				Password = "";

			}

			break;
		case 3:
			if (appPrefs.getPattern().equals(pattern)) {
				Password = "";
				// Puts the counter back to mode 0 before leaving, so a later pattern entered here
				// without setting it just returns to settings.
				CommonUtilities.ChangeSettingCounter = 0;
				Fragment questionFragment = new ChangeSecurityQuestionFragment();
				fragmentManager.beginTransaction().replace(R.id.MainContainer, questionFragment).commit();
				Bundle bundle = new Bundle();
				// Forwards the question from this fragment's own arguments; if the key is absent,
				// the concatenation produces the text "null" instead of failing.
				bundle.putString("S_Question", "" + getArguments().getString("S_Question"));
				questionFragment.setArguments(bundle);
			} else {
				Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
				if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")) {
					vibrator.vibrate(500);
				}
				linearLayout.startAnimation(myAnim);
				CreatePasswordText.setText("E N T E R  C U R R E N T  P A S S W O R D");
				Password = "";
			}
			break;
		}
	}

	@Override
	public void onFinish(String pattern) {
		SetPattern(pattern);
	}
}
