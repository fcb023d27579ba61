package screen.lock.security.LockScreenLIB;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import screen.lock.security.PatternLockLib.PatternLockView;
import screen.lock.security.R;
import screen.lock.security.Utils.AppPrefs;
import screen.lock.security.lib.WheelView;

public class LockscreenViewService extends Service implements View.OnClickListener, PatternLockView.CallBack {

    String   Password="";
    int PasswordLenth = 4;
    private final int LOCK_OPEN_OFFSET_VALUE = 50;

    private Context mContext = null;

    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;

    private LayoutInflater mInflater = null;

    private View mLockscreenView = null;
    private RelativeLayout mBackgroundLayout = null;
    private RelativeLayout mBackgroundInLayout = null;
    private ImageView mBackgroundLockImageView = null;
    private RelativeLayout mForgroundLayout = null;

    private RelativeLayout mStatusBackgruondDummyView = null;
    private RelativeLayout mStatusForgruondDummyView = null;

    private ShimmerTextView mShimmerTextView = null;

    private boolean mIsLockEnable = false;
    private boolean mIsSoftkeyEnable = false;

    private int mDeviceWidth = 0;
    private int mDevideDeviceWidth = 0;

    private float mLastLayoutX = 0;

    private int mServiceStartId = 0;

    private SendMassgeHandler mMainHandler = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        SharedPreferencesUtil.init(mContext);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mMainHandler = new SendMassgeHandler();
        mServiceStartId = startId;

        if (isLockScreenAble()) {
            if (mWindowManager != null) {
                if (mLockscreenView != null) {
                    mWindowManager.removeView(mLockscreenView);
                }
                mClockHandler.removeCallbacksAndMessages(null);
                mWindowManager = null;
                mParams = null;
                mInflater = null;
                mLockscreenView = null;
            }
            initState();
            initView();
            attachLockScreenView();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        dettachLockScreenView();
        if (mediaPlayer != null) {
            // An unlock sound still playing releases its player when it ends.
            if (mediaPlayer.isPlaying())
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            else
                mediaPlayer.release();
        }
    }

    private void initState() {
        mIsLockEnable = LockscreenUtil.getInstance(mContext).isStandardKeyguardState();

        if(mIsLockEnable) { //Basic Lock Screen
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    2045,
                    PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    4720637,
                    PixelFormat.TRANSLUCENT);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(mIsLockEnable && mIsSoftkeyEnable) //lockscreen lockscreen
                mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            else //lockscreen manual
                mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        } else {
            mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        if(mWindowManager == null)
            mWindowManager = (WindowManager)mContext.getSystemService(Service.WINDOW_SERVICE);
    }

    private void initView() {
        if(mInflater == null)
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        if(mLockscreenView == null)
            mLockscreenView = mInflater.inflate(R.layout.view_locokscreen, null);
    }

    private boolean isLockScreenAble(){
        SharedPreferencesUtil.get("ISLOCK");
        return true;
    }

    private void attachLockScreenView(){
        if(mWindowManager != null && mLockscreenView != null && mParams != null){
            mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }

            });
            mWindowManager.addView(mLockscreenView, mParams);
             settingLockView();
        }
    }

    private boolean dettachLockScreenView(){
        if(mWindowManager != null  && mLockscreenView != null){
            mWindowManager.removeView(mLockscreenView);
            mClockHandler.removeCallbacksAndMessages(null);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);
            return true;
        }
        return false;
    }

    private void settingLockView(){
        mBackgroundLayout = (RelativeLayout) mLockscreenView.findViewById(R.id.lockscreen_background_layout);
        mBackgroundInLayout = (RelativeLayout) mLockscreenView.findViewById(R.id.lockscreen_background_in_layout);
        mBackgroundLockImageView = (ImageView)mLockscreenView.findViewById(R.id.lockscreen_background_image);
        mForgroundLayout = (RelativeLayout) mLockscreenView.findViewById(R.id.lockscreen_forground_layout);
        RLMainContainerLayout = (RelativeLayout) mLockscreenView.findViewById(R.id.RLMainContainerLayout);
        MainPatternLock = (RelativeLayout) mLockscreenView.findViewById(R.id.MainPatternLock);

        CurrentTime   = (TextView) mLockscreenView.findViewById(R.id.CurrentTime);
        CurrentDate   = (TextView) mLockscreenView.findViewById(R.id.CurrentDate);

        lockImage = (ImageView)mLockscreenView.findViewById(R.id.lockImage);

        mShimmerTextView = (ShimmerTextView) mLockscreenView.findViewById(R.id.shimmer_tv);
        Shimmer shimmer = new Shimmer();
        shimmer.start(mShimmerTextView);

        mForgroundLayout.setOnTouchListener(mViewTouchListener);

        mStatusBackgruondDummyView = (RelativeLayout) mLockscreenView.findViewById(R.id.lockscreen_background_status_dummy);
        mStatusForgruondDummyView = (RelativeLayout) mLockscreenView.findViewById(R.id.lockscreen_forground_status_dummy);

        setBackGroundLockView();

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        mDeviceWidth = displayMetrics.widthPixels;
        mDevideDeviceWidth = mDeviceWidth/2;
        mBackgroundLockImageView.setX(mDevideDeviceWidth * -1);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int val = LockscreenUtil.getInstance(mContext).getStatusBarHeight();

            RelativeLayout.LayoutParams forgroundParam = (RelativeLayout.LayoutParams) mStatusForgruondDummyView.getLayoutParams();
            forgroundParam.height = val;
            mStatusForgruondDummyView.setLayoutParams(forgroundParam);

            AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
            alpha.setDuration(0); // Make animation instant
            alpha.setFillAfter(true); // Tell it to persist after the animation ends
            mStatusForgruondDummyView.startAnimation(alpha);

            RelativeLayout.LayoutParams backgroundParam = (RelativeLayout.LayoutParams) mStatusBackgruondDummyView.getLayoutParams();
            backgroundParam.height = val;
            mStatusBackgruondDummyView.setLayoutParams(backgroundParam);
        }

         appPrefs=new AppPrefs(mContext);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Nexa Light_0.otf");
        CurrentTime.setTypeface(tf);
        CurrentDate.setTypeface(tf);

        try
        {
            String dir = Environment.getExternalStorageDirectory().toString();
            File home = new File(dir + SDCardPath +"img1.jpg");
            if (home.exists())
            {
                Uri bmpUriFrame = Uri.fromFile(home);
                lockImage.setImageURI(bmpUriFrame);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        CurrentDateTime();
        LockScreenView();
        FindControl(mLockscreenView);
    }
    static String SDCardPath="/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.LockBack/";
    // Runs the clock labels while the lock view is attached.
    private final Handler mClockHandler = new Handler();
    private void CurrentDateTime()
    {
        mClockHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                SimpleDateFormat d = new SimpleDateFormat("dd' 'MMM,' 'yyyy");
                Date date = new Date();
                String currentDate= d.format(date);
                CurrentDate.setText(currentDate);
                SimpleDateFormat df = new SimpleDateFormat("hh  :  mm  aa");
                CurrentTime.setText(df.format(date));
                CurrentDateTime();
            }
        }, 1000);
    }

    private void setBackGroundLockView() {
        if(mIsLockEnable) {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(R.color.lock_background_color));
            mBackgroundLockImageView.setVisibility(View.VISIBLE);
        } else {
            mBackgroundInLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mBackgroundLockImageView.setVisibility(View.GONE);
        }
    }

    private  void changeBackGroundLockView(float forgroundX){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(forgroundX < mDevideDeviceWidth) {
                mBackgroundLockImageView.setBackground(getResources().getDrawable(R.drawable.lock));
            } else {
                mBackgroundLockImageView.setBackground(getResources().getDrawable(R.drawable.unlock));
            }
        } else {
            if(forgroundX < mDevideDeviceWidth) {
                mBackgroundLockImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock));
            } else {
                mBackgroundLockImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.unlock));
            }
        }
    }


    private void optimizeForground(float forgroundX){
        if(forgroundX < mDevideDeviceWidth){
            for(int startPostion = mDevideDeviceWidth; startPostion >= 0; startPostion--){
                mForgroundLayout.setX(startPostion);
            }
        } else {
            TranslateAnimation animation = new TranslateAnimation(0, mDevideDeviceWidth,  0, 0);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mForgroundLayout.setX(mDevideDeviceWidth);
                    mForgroundLayout.setY(0);
                    mForgroundLayout.setVisibility(View.GONE);

                    if (appPrefs.getEnablePassflag().equals("true"))
                        RLMainContainerLayout.setVisibility(View.VISIBLE);
                    else
                        MainPatternLock.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mForgroundLayout.startAnimation(animation);
        }
    }

    private View.OnTouchListener mViewTouchListener = new View.OnTouchListener(){
        private float firstTouchX = 0;
        private float layoutPrevX = 0;
        private float lastLayoutX = 0;

        private float layoutInPrevX = 0;

        private boolean isLockOpen = false;
        private int touchMoveX = 0;
        private int touchInMoveX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction() & MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_DOWN:
                    firstTouchX = event.getX();
                    layoutPrevX = mForgroundLayout.getX();

                    layoutInPrevX = mBackgroundLockImageView.getX();

                    if(firstTouchX <= LOCK_OPEN_OFFSET_VALUE) {
                        isLockOpen = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(isLockOpen) {
                        touchMoveX = (int) (event.getRawX() - firstTouchX);
                        if(mForgroundLayout.getX() >= 0) {
                            mForgroundLayout.setX((int) (layoutPrevX + touchMoveX));
                            mBackgroundLockImageView.setX((int) (layoutInPrevX + (touchMoveX / 1.8)));
                            mLastLayoutX = lastLayoutX;

                            mMainHandler.sendEmptyMessage(0);

                            if(mForgroundLayout.getX() < 0)
                                mForgroundLayout.setX(0);
                            lastLayoutX = mForgroundLayout.getX();
                        }
                        break;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if(isLockOpen){
                        mForgroundLayout.setX(lastLayoutX);
                        mForgroundLayout.setY(0);
                        optimizeForground(lastLayoutX);
                    }

                    isLockOpen = false;
                    firstTouchX = 0;
                    layoutPrevX = 0;

                    layoutInPrevX = 0;

                    touchMoveX = 0;
                    lastLayoutX = 0;
                    break;
            }
            return true;
        }
    };



    private class SendMassgeHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeBackGroundLockView(mLastLayoutX);
        }
    }



    LinearLayout LL_button123,LL_button456,LL_button789,LL_button0;
    LinearLayout MainButtonLayout,LL_TextArea,LL_forgot_password;
    private RelativeLayout RLMainContainerLayout;
    private RelativeLayout MainPatternLock;
    FrameLayout Btn0,Btn1,Btn2,Btn3,Btn4,Btn5,Btn6,Btn7,Btn8,Btn9,BtnDel,BtnReset;

    TextView PassText1,PassText2,PassText3,PassText4;

    LinearLayout PasswordTextArea, linearLayout;

    FrameLayout mainArrow ;
    ImageView image,backImage;
    TextView CreatePasswordText,CurrentTime,CurrentDate;
    ImageView lockImage;
    
    AppPrefs appPrefs;

    Vibrator vibrator;
    MediaPlayer mediaPlayer;

    private static String PasswordString = "";
    int DisplayHeight, DisplayWidth;

    private void LockScreenView()
    {
        //******* Here Get WxH of Screen *********
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();

        appPrefs=new AppPrefs(mContext);
        mainArrow = (FrameLayout) mLockscreenView.findViewById(R.id.mainArrow);
        CreatePasswordText = (TextView) mLockscreenView.findViewById(R.id.CreatePasswordText);
        PasswordTextArea = (LinearLayout) mLockscreenView.findViewById(R.id.PasswordTextArea);
        linearLayout = (LinearLayout) mLockscreenView.findViewById(R.id.linearLayout);
        image = (ImageView)mLockscreenView.findViewById(R.id.image);
        backImage = (ImageView)mLockscreenView.findViewById(R.id.backImage);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Nexa Light_0.otf");
        CreatePasswordText.setTypeface(tf);
        
        int FL_LM=DisplayWidth*10/100; int FL_RM=DisplayWidth*10/100 ; int FL_TM=DisplayWidth*15/100 ;
        mainArrow.setPadding(FL_LM, FL_TM, FL_RM, 0);
        LinearLayout.LayoutParams PasswordlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayWidth *15/ 100);
        FL_LM=DisplayWidth*15/100; FL_RM=DisplayWidth *15/ 100 ; FL_TM=DisplayWidth*5/100;
        PasswordlayoutParams.setMargins(FL_LM,FL_TM,FL_RM,0);
        PasswordTextArea.setLayoutParams(PasswordlayoutParams);

        String dir = Environment.getExternalStorageDirectory().toString();
        File home = new File(dir + SDCardPath +"img1.jpg");
        if (home.exists()) {
            Uri bmpUriFrame = Uri.fromFile(home);
            image.setImageURI(bmpUriFrame);
        }
        ButtonControls(mLockscreenView);
    }

    public void ButtonControls(View v)
    {
        Btn0 = (FrameLayout) v.findViewById(R.id.Btn0);
        Btn1 = (FrameLayout) v.findViewById(R.id.Btn1);
        Btn2 = (FrameLayout) v.findViewById(R.id.Btn2);
        Btn3 = (FrameLayout) v.findViewById(R.id.Btn3);
        Btn4 = (FrameLayout) v.findViewById(R.id.Btn4);
        Btn5 = (FrameLayout) v.findViewById(R.id.Btn5);
        Btn6 = (FrameLayout) v.findViewById(R.id.Btn6);
        Btn7 = (FrameLayout) v.findViewById(R.id.Btn7);
        Btn8 = (FrameLayout) v.findViewById(R.id.Btn8);
        Btn9 = (FrameLayout) v.findViewById(R.id.Btn9);
        BtnReset = (FrameLayout) v.findViewById(R.id.BtnReset);
        BtnDel = (FrameLayout) v.findViewById(R.id.BtnDel);

        MainButtonLayout = (LinearLayout) v.findViewById(R.id.MainButtonLayout);
        LL_TextArea = (LinearLayout) v.findViewById(R.id.LL_TextArea);
        LL_forgot_password=(LinearLayout) v.findViewById(R.id.LL_forgot_password);

        PassText1 = (TextView) v.findViewById(R.id.PassText1);
        PassText2 = (TextView) v.findViewById(R.id.PassText2);
        PassText3 = (TextView) v.findViewById(R.id.PassText3);
        PassText4 = (TextView) v.findViewById(R.id.PassText4);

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
        LL_forgot_password.setOnClickListener(this);

        vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer= MediaPlayer.create(this, R.raw.unlocksound);

        FindControls(v);
    }

    public void NewPassWord(String value)
    {
        if (PasswordString.length() != PasswordLenth)
        {
            if (PassText1.getText().equals(""))
            {
                PassText1.setText("*");
                PasswordString =  PasswordString+value;
            }
            else if (PassText2.getText().equals(""))
            {
                PassText2.setText("*");
                PasswordString =  PasswordString+value;
            }
            else if (PassText3.getText().equals(""))
            {
                PassText3.setText("*");
                PasswordString =  PasswordString+value;
            }
            else if (PassText4.getText().equals(""))
            {
                PassText4.setText("*");
                PasswordString =  PasswordString+value;
                if (PasswordString.equals(appPrefs.getPassword()))
                {
                    PassText1.setText("");PassText2.setText("");PassText3.setText("");PassText4.setText("");
                    PasswordString ="";

                    if (appPrefs.getLockSoundflag().equalsIgnoreCase("true")){
                        mediaPlayer.start();}
                    dettachLockScreenView();
                }
                else
                {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

                    if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true")){
                        vibrator.vibrate(500);}

                    linearLayout.startAnimation(shake);
                    CreatePasswordText.setText("E N T E R   p a s s w o r d");
                    PassText1.setText("");PassText2.setText("");PassText3.setText("");PassText4.setText("");
                    PasswordString ="";
                }
            }
        }
    }

    private void DeleteData()
    {
        if (PasswordString.length() != PasswordLenth)
        {
            if (PasswordString.length() == 1)
            {
                PassText1.setText("");
                PasswordString=PasswordString.substring(0, PasswordString.length() - 1);
            }
            else if (PasswordString.length() == 2)
            {
                PassText2.setText("");
                PasswordString=PasswordString.substring(0, PasswordString.length() - 1);
            }
            else if (PasswordString.length() == 3)
            {
                PassText3.setText("");
                PasswordString=PasswordString.substring(0, PasswordString.length() - 1);
            }
            else if (PasswordString.length() == 4)
            {
                PassText4.setText("");
                PasswordString=PasswordString.substring(0, PasswordString.length() - 1);
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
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
                CreatePasswordText.setText("e n t e r  p a s s w o r d");
                PassText1.setText("");
                PassText2.setText("");
                PassText3.setText("");
                PassText4.setText("");
                PasswordString = "";
                break;
            case R.id.Btn0:
                NewPassWord("0");
                break;
            case R.id.BtnDel:
                DeleteData();
                break;

            case R.id.S_Question:
                QuestionDialog();
                break;

            case R.id.LL_Next:

                try {
                    if (appPrefs.getQuestion().equals(S_Question.getText().toString())
                            && appPrefs.getAnswer().equals(answer.getText().toString())
                            && appPrefs.getEmail().equals(email.getText().toString())) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                        // A service has no window token: the dialog takes the lock view's window type.
                        pDialog.getWindow().setType(mParams.type);
                        pDialog.setTitleText("Your Current Password hear !")
                                .setContentText("" + appPrefs.getPassword())
                                .setConfirmText("Continue!")
                                .showCancelButton(false)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog)
                                    {
                                        sDialog.cancel();
                                    }
                                })
                                .show();
                    }
                    else
                    {
                        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                        pDialog.getWindow().setType(mParams.type);
                        pDialog.setTitleText("Error !")
                                .setContentText("Please Enter Correct Question, Answer Or Email ")
                                .setConfirmText("Continue!")
                                .showCancelButton(false)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog)
                                    {
                                        sDialog.cancel();
                                    }
                                })
                                .show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.LL_forgot_password:
                MainButtonLayout.setVisibility(View.GONE);
                CreatePasswordText.setText("F O R G O T  P A S S W O R D");

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_back_fast);
                LL_TextArea.setAnimation(animation);
                LL_TextArea.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    LinearLayout LL_Next,LL_Email, LL_Answer,LL_Question;
    TextView S_Question;
    EditText answer,email;

    private void FindControls(View v)
    {
        LL_TextArea = (LinearLayout)v.findViewById(R.id.LL_TextArea);
        LL_Next = (LinearLayout) v.findViewById(R.id.LL_Next);
        LL_Email = (LinearLayout) v.findViewById(R.id.LL_Email);
        LL_Answer = (LinearLayout) v.findViewById(R.id.LL_Answer);
        LL_Question = (LinearLayout) v.findViewById(R.id.LL_Question);

        S_Question = (TextView) v.findViewById(R.id.S_Question);

        answer = (EditText) v.findViewById(R.id.answer);
        email = (EditText) v.findViewById(R.id.email);

        S_Question.setOnClickListener(this);
        LL_Next.setOnClickListener(this);
    }



    private void QuestionDialog()
    {
        final ArrayList<String> arrayList = new ArrayList<String>();

        Collections.addAll(arrayList,getResources().getStringArray(R.array.security_question));

        final View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);

        final WheelView wv = (WheelView) outerView.findViewById(R.id.main_wv);

        wv.setOffset(2);wv.setItems(arrayList);wv.setSeletion(3);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(outerView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    // Only shown here: Next checks it against the stored question.
                    S_Question.setText(arrayList.get(wv.getSeletedIndex()));
                    dialog.cancel();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).create();
        // A service has no window token: the dialog takes the lock view's window type.
        dialog.getWindow().setType(mParams.type);
        dialog.show();
    }



    PatternLockView lock9View;
    TextView TextPattern;
    RelativeLayout PatternArea;
    ImageView PatternBackImage;
    private void FindControl(View v)
    {
        lock9View=(PatternLockView) v.findViewById(R.id.lock_9_view);
        TextPattern = (TextView) v.findViewById(R.id.TextPattern);
        PatternArea = (RelativeLayout) v.findViewById(R.id.PatternArea);
        PatternBackImage=(ImageView)v.findViewById(R.id.PatternBackImage);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Nexa Light_0.otf");
        TextPattern.setTypeface(tf);

        String dir = Environment.getExternalStorageDirectory().toString();
        File home = new File(dir + SDCardPath + "img1.jpg");
        if (home.exists()) {
            Uri bmpUriFrame = Uri.fromFile(home);
            PatternBackImage.setImageURI(bmpUriFrame);
        }
        lock9View.setCallBack(this);
    }

    private void SetPattern(String pattern)
    {
        if(appPrefs.getPattern().equals(pattern))
        {
            if (appPrefs.getLockSoundflag().equalsIgnoreCase("true")){
                mediaPlayer.start();}
            dettachLockScreenView();
        }
        else
        {
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

            if (appPrefs.getLockVibrateflag().equalsIgnoreCase("true") || appPrefs.getLockVibrateflag().equalsIgnoreCase("") || appPrefs.getLockVibrateflag().equalsIgnoreCase(" ")){
                vibrator.vibrate(500);}

            PatternArea.startAnimation(shake);
            TextPattern.setText("E N T E R  P A S S W O R D");
            Password = "";
        }
    }

    @Override
    public void onFinish(String password)
    {
        SetPattern(password);
    }

}
