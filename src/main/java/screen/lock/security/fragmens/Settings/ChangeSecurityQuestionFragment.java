/*
 * Collects recovery data in one of two modes chosen by the "S_Question" argument: an email
 * address, or a security question with an answer. Both are saved through AppPrefs. The question is
 * picked from a WheelView dialog opened by tapping S_Question and is stored as soon as OK is
 * pressed. LL_Next checks that the visible field is not empty, stores it, finishes
 * SliderImageActivity's static activity and starts SettingActivity. Spacing is computed from the
 * screen width, so SetLayout must run after DisplayWidth is read.
 */
package screen.lock.security.fragmens.Settings;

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

public class ChangeSecurityQuestionFragment extends Fragment implements View.OnClickListener {
    FrameLayout mainArrow;
    Spinner spinner;
    LinearLayout LL_TextArea, LL_Next, LL_Email, LL_Answer, LL_Question;
    TextView S_Question;
    EditText answer, email;

    int DisplayWidth, DisplayHeight;
    /**
     * "Email" selects the email mode; any other value selects the question-and-answer mode.
     */
    String Type = "";

    AdView adView;
    RelativeLayout adViewContainer;
    AppPrefs appPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
            // Read before SetLayout, which derives all padding and margins from DisplayWidth.
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            FindControls(rootView);
            SetLayout();

            // With no argument bundle this throws, and the catch below leaves Type as "", so
            // LL_Next later treats the screen as question mode.
            Type = getArguments().getString("S_Question");
            assert Type != null;
            if (Type.equals("Email")) {
                LL_Answer.setVisibility(View.GONE);
                LL_Question.setVisibility(View.GONE);
                LL_Email.setVisibility(View.VISIBLE);
            } else {
                LL_Email.setVisibility(View.GONE);
                LL_Answer.setVisibility(View.VISIBLE);
                LL_Question.setVisibility(View.VISIBLE);
            }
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

        // Only these two views react to taps; the spinner gets no listener here.
        S_Question.setOnClickListener(this);
        LL_Next.setOnClickListener(this);
    }

    private void SetLayout() {
        // Percentages of the screen width with integer division. On a 1080 px wide screen: side
        // padding 108, top padding 183 (18360 / 100).
        int FL_LM = (DisplayWidth * 10) / 100;
        int FL_RM = (DisplayWidth * 10) / 100;
        int FL_TM = (DisplayWidth * 17) / 100;
        mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

        LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Same 1080 px example: side margins 64 (6480 / 100, truncated) and top margin 216.
        FL_LM = (DisplayWidth * 6) / 100;
        FL_RM = (DisplayWidth * 6) / 100;
        FL_TM = (DisplayWidth * 20) / 100;
        PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
        LL_TextArea.setLayoutParams(PasswordlayoutParams);
    }

    private void QuestionDialog() {
        final ArrayList<String> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, getResources().getStringArray(R.array.security_question));
        View outerView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_view, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.main_wv);
        wv.setOffset(2);
        wv.setItems(arrayList);
        wv.setSeletion(3);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(outerView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The wheel was given this same list, so its selected index maps straight to
                    // the question text shown and saved.
                    S_Question.setText(arrayList.get(wv.getSeletedIndex()));
                    appPrefs.setQuestion(S_Question.getText().toString());
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.show();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.S_Question:
                QuestionDialog();
                break;
            case R.id.LL_Next:
                try {
                    // Visibilities are reapplied for the current mode before validating, so the
                    // field being checked is the one on screen.
                    if (Type.equals("Email")) {
                        LL_Answer.setVisibility(View.GONE);
                        LL_Question.setVisibility(View.GONE);
                        LL_Email.setVisibility(View.VISIBLE);
                        // Only an empty field is rejected; any other text is stored as typed.
                        if (email.getText().toString().length() == 0) {
                            email.setError("Email is required!");
                        } else {
                            appPrefs.setEmail(email.getText().toString());
                            // This goes through a static reference. If it is null, the call
                            // throws, the catch below swallows it and SettingActivity does not
                            // start, although the email was already saved.
                            SliderImageActivity.activity.finish();
                            startActivity(new Intent(getActivity(), SettingActivity.class));
                        }
                    } else {
                        LL_Email.setVisibility(View.GONE);
                        LL_Answer.setVisibility(View.VISIBLE);
                        LL_Question.setVisibility(View.VISIBLE);
                        // Same rule as the email branch: an empty answer is flagged on the field
                        // and nothing is saved or started.
                        if (answer.getText().toString().length() == 0) {
                            answer.setError("Security Answer is required!");
                        } else {
                            appPrefs.setAnswer(answer.getText().toString());
                            SliderImageActivity.activity.finish();
                            startActivity(new Intent(getActivity(), SettingActivity.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
