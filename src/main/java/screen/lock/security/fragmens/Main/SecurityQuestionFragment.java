/*
 * Collects a security question, answer and email after an image has been chosen, and loads the
 * same kind of banner ad as MainFragment. onCreateView wires up the views and scales margins to
 * the screen width. Tapping the question text opens a wheel dialog, and its OK button stores the
 * chosen question in AppPrefs at once. The next button checks the three fields for emptiness,
 * saves the answer and email, finishes SliderImageActivity through its static activity field and
 * opens SettingActivity.
 */
package screen.lock.security.fragmens.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.Utils.CommonUtilities;
import screen.lock.security.activities.SettingActivity;
import screen.lock.security.activities.SliderImageActivity;
import screen.lock.security.lib.WheelView;

public class SecurityQuestionFragment extends Fragment implements View.OnClickListener {

    FrameLayout mainArrow;
    LinearLayout LL_TextArea, LL_Next, LL_Question, LL_Answer, LL_Email;
    Spinner spinner;
    EditText email, answer;
    /**
     * Screen size in pixels, read once in onCreateView; SetLayout uses only the width.
     */
    int DisplayWidth, DisplayHeight;
    AppPrefs appPrefs;
    AdView adView;
    RelativeLayout adViewContainer;
    TextView S_Question;

    public SecurityQuestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_security_question, container, false);
        try {
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);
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
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            // FindControls must run before SetLayout, which sets padding and layout params on the
            // views it looks up.
            FindControls(rootView);
            SetLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    private void FindControls(View view) {
        mainArrow = (FrameLayout) view.findViewById(R.id.mainArrow);
        LL_TextArea = (LinearLayout) view.findViewById(R.id.LL_TextArea);
        LL_Next = (LinearLayout) view.findViewById(R.id.LL_Next);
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

    /**
     * Every margin is a percentage of the screen width, the top ones included. On a 1080 px wide
     * screen the arrow frame gets 108 px of side padding and 183 px at the top (1080*17/100 =
     * 183.6, cut by integer division). The text area gets 64 px side margins and a 216 px top
     * margin.
     */
    private void SetLayout() {

        LinearLayout.LayoutParams PasswordlayoutParams;

        int FL_LM = (DisplayWidth * 10 / 100);
        int FL_RM = (DisplayWidth * 10 / 100);
        int FL_TM = (DisplayWidth * 17 / 100);

        mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

        PasswordlayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        FL_LM = (DisplayWidth * 6 / 100);
        FL_RM = (DisplayWidth * 6 / 100);
        FL_TM = (DisplayWidth * 20 / 100);

        PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
        LL_TextArea.setLayoutParams(PasswordlayoutParams);

    }

    /**
     * Fills the wheel from the security_question string array. The same list is read back by index
     * on OK, so the wheel's selected index maps straight to a question string.
     */
    private void QuestionDialog() {
        final ArrayList<String> arrayList = new ArrayList<String>();
        String[] question = getResources().getStringArray(R.array.security_question);
        Collections.addAll(arrayList, question);
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.main_wv);
        wv.setOffset(2);
        wv.setItems(arrayList);
        wv.setSeletion(3);
        new AlertDialog.Builder(getActivity())
                .setView(outerView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If reading the selection throws, the error is only printed, and both
                            // the shown text and the stored question stay unchanged.
                            S_Question.setText(arrayList.get(wv.getSeletedIndex()));
                            appPrefs.setQuestion(S_Question.getText().toString());
                            dialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.S_Question:
                QuestionDialog();
                break;
            case R.id.LL_Next:
                try {
                    // The answer, the email and then the question are checked in turn, so only
                    // one error is shown at a time. Only emptiness is checked.
                    if (answer.getText().toString().length() == 0) {
                        answer.setError("Security Answer is required!");
                    } else if (email.getText().toString().length() == 0) {
                        email.setError("Email is required!");
                    } else if (S_Question.getText().toString().length() == 0) {
                        S_Question.setError("Security Question is required!");
                    } else {
                        // Only the answer and email are written here; the question reaches
                        // AppPrefs from the dialog's OK.
                        appPrefs.setAnswer(answer.getText().toString());
                        appPrefs.setEmail(email.getText().toString());
                        // Finishes the activity held in SliderImageActivity's static field, then
                        // opens SettingActivity.
                        SliderImageActivity.activity.finish();
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
