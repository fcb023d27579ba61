/*
 * Static helpers that the test classes share for acting on the screen and reading state. Each
 * action clicks or dispatches touches on real views, then idles the main looper so posted work,
 * dialogs and fragment transactions finish before the caller asserts. prefs() wraps the
 * application context in a new AppPrefs on every call, and afterSetup writes the state the
 * settings tests start from.
 */
package screen.lock.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import screen.lock.security.PatternLockLib.PatternLockView;
import screen.lock.security.Utils.AppPrefs;

/** What the tests do as the user: key presses, pattern drags, swipes, and reading the prefs. */
public final class TestSupport {
    /**
     * Indexed by digit value: press maps '7' to index 7, which is Btn7, so the order must stay 0
     * to 9.
     */
    private static final int[] DIGIT_KEYS = {R.id.Btn0, R.id.Btn1, R.id.Btn2, R.id.Btn3, R.id.Btn4,
            R.id.Btn5, R.id.Btn6, R.id.Btn7, R.id.Btn8, R.id.Btn9};

    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppPrefs prefs() {
        return new AppPrefs(context());
    }

    /** What first-run setup leaves behind, with the lock turned on in settings. */
    public static void afterSetup() {
        AppPrefs prefs = prefs();
        prefs.setPassword("1234");
        prefs.setLockScreenflag("true");
        prefs.setEnablePassflag("true");
        prefs.setEnablePatternflag("false");
        prefs.setLockSoundflag("false");
        prefs.setLockVibrateflag("false");
        prefs.setAnswer("Rex");
        prefs.setEmail("me@example.org");
        // Question 3 is also the row the wheel opens on, so confirming the wheel without scrolling
        // keeps this question.
        prefs.setQuestion(question(3));
    }

    public static String question(int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return context().getResources().getStringArray(R.array.security_question)[index];
    }

    /** Taps the question field; the wheel dialog opens on question 3. */
    public static AlertDialog questionWheel(View root) {
        root.findViewById(R.id.S_Question).performClick();
        // Idling lets the dialog show before the newest one is fetched.
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void idle() {
        // Runs only tasks that are already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is due within the given time; the clocks re-post themselves, so never run all. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the keypad keys for each digit of pin. */
    public static void press(View root, String pin) {
        for (char c : pin.toCharArray()) {
            // A character other than 0 to 9 indexes outside the array and throws.
            root.findViewById(DIGIT_KEYS[c - '0']).performClick();
        }
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String stars(View root) {
        return text(root, R.id.PassText1) + text(root, R.id.PassText2) + text(root, R.id.PassText3)
                + text(root, R.id.PassText4);
    }

    public static Fragment current(FragmentActivity activity) {
        // Idling first commits pending transactions, so the lookup sees a fragment that a click
        // has just put in.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /** Drags a finger across the dots, numbered 1 to 9 row by row. */
    public static void drawPattern(PatternLockView view, String dots) {
        // A view that was never laid out has no size and so no dot positions, so it is measured
        // and laid out at 300 by 300.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 300, 300);
        }
        float side = Math.min(view.getWidth(), view.getHeight());
        float left = (view.getWidth() - side) / 2, top = (view.getHeight() - side) / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            int dot = dots.charAt(i) - '1';
            // Dots sit at the cell centres of a 3 by 3 grid over the centred square: on 300 by
            // 300, dot 5 is index 4, column 1, row 1, at (150, 150), and dot 9 is at (250, 250).
            float x = left + side / 3 * (dot % 3 + 0.5f), y = top + side / 3 * (dot / 3 + 0.5f);
            // The whole string is one gesture: DOWN on the first dot, MOVE to each later dot, and
            // UP on the last, so a one-dot string gives DOWN then UP.
            touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == dots.length() - 1) {
                touch(view, time, MotionEvent.ACTION_UP, x, y);
            }
        }
        idle();
    }

    /** Swipes the lock screen's front layer from its left edge over most of the screen. */
    public static void swipe(View layer, int screenWidth) {
        long time = SystemClock.uptimeMillis();
        // The finger goes from x 10 to 80% of the width along y 100, so on a 480-wide screen it
        // ends at 384.
        touch(layer, time, MotionEvent.ACTION_DOWN, 10, 100);
        touch(layer, time, MotionEvent.ACTION_MOVE, screenWidth * 0.8f, 100);
        touch(layer, time, MotionEvent.ACTION_UP, screenWidth * 0.8f, 100);
        // Runs the timed work due within a second after the release.
        idleFor(1000);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // All events of a gesture share downTime, so the view reads them as one gesture; each
        // event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
