/*
 * Recovers the saved unlock password. The user picks a security question from a wheel dialog and
 * types the answer and an email, and when all three exactly match what AppPrefs holds, a dialog
 * shows the stored password. onCreateView requests a banner ad and measures the display, then
 * calls FindControls to wire the views and SetLayout to size them from the display width;
 * SetLayout needs both the width and the found views, so that order matters. Clicks on the
 * question text and on the Next area both pass through the single onClick switch.
 */
package screen.lock.security.fragmens.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.Utils.CommonUtilities;
import screen.lock.security.lib.WheelView;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {
	FrameLayout mainArrow;
	LinearLayout LL_TextArea;
	LinearLayout LL_Answer;
	TextView BtnNext;
	LinearLayout LL_Next;
	RelativeLayout adViewContainer;
	AdView adView;
	AppPrefs appPrefs;
	EditText answer;
	TextView S_Question;
	Spinner spinner;
	LinearLayout LL_Question;
	EditText email;
	LinearLayout LL_Email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_security_question, container, false);
		try {
			adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
			adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
			// The request is built with the test device id from CommonUtilities.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
			adView.loadAd(adRequest);
			// The banner is put into its container only after an ad loads, replacing anything
			// already there, so a failed request leaves the container as it was.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adViewContainer.removeAllViews();
					adViewContainer.addView(adView);
				}
			});

			appPrefs = new AppPrefs(getActivity());
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			// These pixel sizes of the default display must be set before SetLayout, which reads
			// DisplayWidth.
			DisplayWidth = display.getWidth();
			DisplayHeight = display.getHeight();
			FindControls(rootView);
			SetLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	int DisplayWidth, DisplayHeight;

	private void FindControls(View view) {
		mainArrow = (FrameLayout) view.findViewById(R.id.mainArrow);
		LL_TextArea = (LinearLayout) view.findViewById(R.id.LL_TextArea);
		LL_Next = (LinearLayout) view.findViewById(R.id.LL_Next);
		BtnNext = (TextView) view.findViewById(R.id.BtnNext);
		// Relabels the shared layout's button for the recovery screen.
		BtnNext.setText("F O R G O T  P A S S W O R D");
		LL_Email = (LinearLayout) view.findViewById(R.id.LL_Email);
		LL_Answer = (LinearLayout) view.findViewById(R.id.LL_Answer);
		LL_Question = (LinearLayout) view.findViewById(R.id.LL_Question);
		spinner = (Spinner) view.findViewById(R.id.spinner);
		S_Question = (TextView) view.findViewById(R.id.S_Question);
		answer = (EditText) view.findViewById(R.id.answer);
		email = (EditText) view.findViewById(R.id.email);

		S_Question.setOnClickListener(this);
		LL_Next.setOnClickListener(this);
	}

	private void SetLayout() {
		// Every inset is a percentage of the display width, even the top one, and integer division
		// truncates: a width of 1080 gives 108 left and right and 183 at the top, since
		// 1080*17/100 = 183.6.
		int FL_LM = DisplayWidth * 10 / 100;
		int FL_RM = DisplayWidth * 10 / 100;
		int FL_TM = DisplayWidth * 17 / 100;
		mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);
		LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The same variables are reused for LL_TextArea's margins: with a width of 1080 this gives
		// 64 on each side and 216 at the top.
		FL_LM = DisplayWidth * 6 / 100;
		FL_RM = DisplayWidth * 6 / 100;
		FL_TM = DisplayWidth * 20 / 100;
		PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
		LL_TextArea.setLayoutParams(PasswordlayoutParams);

	}

	private void QuestionDialog() {
		final ArrayList<String> arrayList = new ArrayList<String>();
		// Questions come from the string array resource, in their listed order, so the wheel index
		// maps directly to arrayList.
		String[] questions = getResources().getStringArray(R.array.security_question);
		Collections.addAll(arrayList, questions);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View outerView = inflater.inflate(R.layout.wheel_view, null);

		// wheel
		final WheelView wv = (WheelView) outerView.findViewById(R.id.main_wv);
		wv.setOffset(2);
		wv.setItems(arrayList);
		// The wheel opens on index 3 of the list, and the OK handler later reads the selected
		// index back into arrayList.
		wv.setSeletion(3);

		// dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(outerView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					// Only shown here: Next checks it against the stored question.
					S_Question.setText(arrayList.get(wv.getSeletedIndex()));
					dialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.S_Question:
			QuestionDialog();
			break;
		case R.id.LL_Next:
			try {
				// All three comparisons are exact and case-sensitive with no trimming, so a
				// trailing space in the answer fails. A null stored value throws here and ends in
				// the catch, so no dialog appears.
				if (appPrefs.getQuestion().equals(S_Question.getText().toString()) && appPrefs.getAnswer().equals(answer.getText().toString()) && appPrefs.getEmail().equals(email.getText().toString())) {
					// On a match the stored password becomes the dialog text; the "" + turns a
					// null password into the text "null".
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Your Current Password hear !").setContentText("" + appPrefs.getPassword()).setConfirmText("Continue!").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.cancel();
						}
					});
					sweetAlertDialog.show();
				} else {
					// Any mismatch gets the same message, without saying which of the three fields
					// was wrong.
					final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Error !").setContentText("Please Enter Correct Question, Answer Or Email ").setConfirmText("Continue!").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.cancel();
						}
					});
					sweetAlertDialog.show();
				}
			} catch (Exception e) {

				// Exceptions are only printed, leaving the screen unchanged.
				e.printStackTrace();
			}
			break;
		}
	}
}
