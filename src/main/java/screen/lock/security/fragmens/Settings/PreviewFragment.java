/*
 * Shows a preview of the lock screen: a foreground layer with a live clock sits over a background
 * image, and dragging that layer from its left edge slides it away to reveal either the password
 * or the pattern lock. onCreateView reads the display width before FindControl and LockScreenView
 * use it to size padding and margins. The clock runs on a Handler loop that FindControl starts and
 * onDestroyView stops. The touch listener keeps per-gesture state, and on release it calls
 * optimizeForground, whose animation end picks the lock view from a saved preference.
 */
package screen.lock.security.fragmens.Settings;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;

public class PreviewFragment extends Fragment {

    private RelativeLayout RLMainContainerLayout;
    private RelativeLayout MainPatternLock;

    TextView CurrentTime;
    TextView CurrentDate;
    RelativeLayout mForgroundLayout;
    AppPrefs appPrefs;

    private ImageView mBackgroundLockImageView = null;
    int DisplayWidth;
    int mDevideDeviceWidth;
    /**
     * A touch arms the drag only if it starts within this many pixels of the foreground layer's
     * left edge, since event.getX is measured from the touched view.
     */
    private final int LOCK_OPEN_OFFSET_VALUE = 50;
    View rootView;

    LinearLayout linearLayout;
    FrameLayout mainArrow;
    TextView CreatePasswordText, CreatePatternText;
    LinearLayout PasswordTextArea;
    LinearLayout LL_button123, LL_button456, LL_button789, LL_button0;
    /**
     * Runs the clock labels from onCreateView until onDestroyView.
     */
    private final Handler handler = new Handler();

    ImageView image;
    /**
     * Appended to the external storage root to locate the saved background image img1.jpg.
     */
    static String SDCardPath = "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.LockBack/";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_preview, container, false);


        // Any exception during setup is printed and swallowed, so the view is still returned,
        // possibly without a running clock or touch listener.
        try {

            Display display = getActivity().getWindowManager().getDefaultDisplay();

            // Both fields hold the same pixel width: mDevideDeviceWidth sets how far the release
            // animation travels, and DisplayWidth scales the sizes in LockScreenView.
            mDevideDeviceWidth = display.getWidth();
            DisplayWidth = display.getWidth();

            appPrefs = new AppPrefs(getActivity());

            FindControl(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null clears every pending Runnable, which stops the self-rescheduling clock from
        // updating views that no longer exist.
        handler.removeCallbacksAndMessages(null);
    }

    private void FindControl(View view) {

        RLMainContainerLayout = (RelativeLayout) view.findViewById(R.id.RLMainContainerLayout);
        MainPatternLock = (RelativeLayout) view.findViewById(R.id.MainPatternLock);
        CurrentTime = (TextView) view.findViewById(R.id.CurrentTime);
        CurrentDate = (TextView) view.findViewById(R.id.CurrentDate);
        mForgroundLayout = (RelativeLayout) view.findViewById(R.id.lockscreen_forground_layout);
        image = (ImageView) view.findViewById(R.id.image);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nexa Light_0.otf");

        CurrentTime.setTypeface(typeface);
        CurrentDate.setTypeface(typeface);

        mBackgroundLockImageView = (ImageView) view.findViewById(R.id.lockscreen_background_image);

        // LockScreenView reads DisplayWidth, so it depends on onCreateView having set it first.
        LockScreenView(view);

        // The first update lands only after the one-second delay, so until then the labels show
        // their layout text.
        CurrentDateTime();


        mForgroundLayout.setOnTouchListener(mViewTouchListener);


        // Show the saved lock background image if one exists
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + SDCardPath + "img1.jpg");

        if (file.exists()) {
            Uri bmpUriFrame = Uri.fromFile(file);
            // If the file is absent, the image view keeps whatever the layout gives it.
            image.setImageURI(bmpUriFrame);
        }

    }

    // Updates the date and time labels, rescheduling itself every second
    private void CurrentDateTime() {
        handler.postDelayed(new Runnable() {

            public void run() {

                // Two-digit day, short month name, a comma, then the four-digit year, separated by
                // spaces.
                SimpleDateFormat dateformat = new SimpleDateFormat("dd' 'MMM,' 'yyyy");
                Date date = new Date();
                String currentDate = dateformat.format(date);
                CurrentDate.setText(currentDate);

                // hh gives the 12-hour hour shown next to the AM/PM marker, e.g. "02  :  05  PM".
                SimpleDateFormat formatTime = new SimpleDateFormat("hh  :  mm  aa");
                CurrentTime.setText(formatTime.format(date));
                // Posting again from inside run keeps the clock ticking once per second until
                // onDestroyView removes it.
                CurrentDateTime();
            }

        }, 1 * 1000);
    }


    // Drags the foreground layer to the right when the touch starts near its left edge
    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {

        // State shared across the DOWN, MOVE and UP events of one gesture; ACTION_UP resets the
        // values a drag uses, so each drag starts fresh.
        private float firstTouchX = 0F;
        private float layoutPrevX = 0F;
        private float lastLayoutX = 0F;
        private float layoutInPrevX = 0F;
        private boolean isLockOpen = false;
        private int touchMoveX = 0;
        private int touchInMoveX = 0;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    firstTouchX = event.getX();
                    layoutPrevX = mForgroundLayout.getX();
                    layoutInPrevX = mBackgroundLockImageView.getX();

                    // A touch at x = 30 sets isLockOpen, while one at x = 80 does not, and the
                    // moves that follow are then refused.
                    if (firstTouchX <= LOCK_OPEN_OFFSET_VALUE) {
                        isLockOpen = true;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:

                    if (isLockOpen) {
                        // While the layer's left edge is at the screen's left edge, raw and
                        // view-relative X agree, so a finger moved from 20 to 220 gives touchMoveX
                        // = 200.
                        touchMoveX = (int) (event.getRawX() - firstTouchX);

                        if (mForgroundLayout.getX() >= 0) {

                            mForgroundLayout.setX((int) (layoutPrevX + touchMoveX));

                            // The background moves at 1/1.8 of the finger's distance for a
                            // parallax effect; a 200-pixel drag moves it about 111 pixels after
                            // the int cast.
                            mBackgroundLockImageView.setX((int) (layoutInPrevX + (touchMoveX / 1.8)));

                            // A leftward drag past the start would give a negative X, so the layer
                            // is clamped back to 0.
                            if (mForgroundLayout.getX() < 0) {
                                mForgroundLayout.setX(0);
                            }

                            lastLayoutX = mForgroundLayout.getX();
                        }
                    } else {
                        // Returning false for an unarmed gesture leaves the move unconsumed by
                        // this listener.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isLockOpen) {
                        // Any release of an armed drag, however short, goes on to the unlock
                        // animation.
                        mForgroundLayout.setX(lastLayoutX);
                        mForgroundLayout.setY(0);
                        optimizeForground(lastLayoutX);
                    }
                    isLockOpen = false;
                    firstTouchX = 0F;
                    layoutPrevX = 0F;
                    layoutInPrevX = 0F;
                    touchMoveX = 0;
                    lastLayoutX = 0F;
                    break;
            }
            return true;
        }
    };


    // Slides the foreground layer off screen, then shows the password or pattern lock
    private void optimizeForground(float forgroundX) {

        // Moves the layer by one full display width from where it is drawn, over 300 ms.
        TranslateAnimation anim = new TranslateAnimation(0, mDevideDeviceWidth, 0, 0);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation only changes how the layer is drawn, so its X is set to the
                // display width and the view is hidden to keep it off screen once the animation
                // ends.
                mForgroundLayout.setX(mDevideDeviceWidth);
                mForgroundLayout.setY(0);
                mForgroundLayout.setVisibility(View.GONE);
                // The preference is compared as the string "true"; any other value shows the
                // pattern lock.
                if (appPrefs.getEnablePassflag().equals("true")) {
                    RLMainContainerLayout.setVisibility(View.VISIBLE);
                } else {
                    MainPatternLock.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mForgroundLayout.startAnimation(anim);
    }


    private void LockScreenView(View view) {

        mainArrow = (FrameLayout) view.findViewById(R.id.mainArrow);
        CreatePasswordText = (TextView) view.findViewById(R.id.CreatePasswordText);
        CreatePatternText = (TextView) view.findViewById(R.id.CreatePasswordText);
        PasswordTextArea = (LinearLayout) view.findViewById(R.id.PasswordTextArea);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nexa Light_0.otf");

        CreatePasswordText.setTypeface(typeface);
        CreatePatternText.setTypeface(typeface);

        // Sizes are fractions of the display width in pixels; on a 1080-pixel display the arrow
        // gets 108 pixels of left and right padding and 162 pixels of top padding.
        int FL_LM = (DisplayWidth * 10 / 100);
        int FL_RM = (DisplayWidth * 10 / 100);
        int FL_TM = (DisplayWidth * 15 / 100);
        mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);

        // On the same 1080-pixel display, the password area is 162 pixels high, with 162-pixel
        // side margins and a 54-pixel top margin.
        LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayWidth * 15 / 100));
        FL_LM = (DisplayWidth * 15 / 100);
        FL_RM = (DisplayWidth * 15 / 100);
        FL_TM= (DisplayWidth * 5 / 100);
        PasswordlayoutParams.setMargins(FL_LM, FL_TM, FL_RM, 0);
        PasswordTextArea.setLayoutParams(PasswordlayoutParams);

    }
}
