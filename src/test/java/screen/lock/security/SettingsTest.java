/*
 * Robolectric tests that drive SettingActivity as a user would, starting from the prefs
 * TestSupport.afterSetup writes: PIN 1234, lock on, PIN as the unlock method, and question 3 with
 * its answer and email. A test taps a settings row through tap, which clicks a view in the
 * fragment now in MainContainer and returns whichever fragment is there once the looper idles. It
 * then enters a PIN or pattern with press or drawPattern and checks the stored flags, the toggle
 * icons and the fragment on screen. prefs() builds a fresh AppPrefs on every call, so each check
 * reads what has been saved by then. The last tests press back to check the rating dialog and when
 * the activity finishes.
 */
package screen.lock.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.lock.security.TestSupport.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;
import screen.lock.security.PatternLockLib.PatternLockView;
import screen.lock.security.activities.SettingActivity;
import screen.lock.security.fragmens.Main.MainFragment;
import screen.lock.security.fragmens.PrivacyPolicyFragment;
import screen.lock.security.fragmens.Settings.BackImageFragment;
import screen.lock.security.fragmens.Settings.ChangeSecurityQuestionFragment;
import screen.lock.security.fragmens.Settings.ChangeSettingPasswordFragment;
import screen.lock.security.fragmens.Settings.ChangeSettingPatternLockFragment;
import screen.lock.security.fragmens.Settings.ForgotPasswordFragment;
import screen.lock.security.fragmens.Settings.PassCodeFragment;
import screen.lock.security.fragmens.Settings.PatternLockFragment;
import screen.lock.security.fragmens.Settings.PreviewFragment;
import screen.lock.security.fragmens.Settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Built in setUp after the prefs are seeded; togglesShowTheStoredFlags replaces it with one
     * built after its own pref changes.
     */
    private SettingActivity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built, because the settings screen is expected to show the
        // prefs as they stand when it is set up.
        afterSetup();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Clicks a view by id in the current fragment, then calls current again, which idles the main
     * looper so that a fragment the click put in is committed and returned.
     */
    private Fragment tap(int row) {
        current(activity).getView().findViewById(row).performClick();
        return current(activity);
    }

    /**
     * Call this again after every navigation: a view kept from before belongs to the fragment that
     * was replaced.
     */
    private View screen() {
        return current(activity).getView();
    }

    private int toggle(int id) {
        // The Robolectric shadow reports the resource the ImageView's drawable was created from,
        // so icons are compared as R.drawable ids rather than pixels.
        return shadowOf(((ImageView) screen().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void togglesShowTheStoredFlags() {
        prefs().setLockScreenflag("false");
        prefs().setLockSoundflag("true");
        // Rebuilt because the flags above were changed after setUp's activity had already drawn
        // its toggles.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.ic_toggle_off, toggle(R.id.Img_LockScreen));
        // The PIN and pattern toggles come from afterSetup, which leaves the PIN on and the
        // pattern off.
        assertEquals(R.drawable.ic_toggle_on, toggle(R.id.Img_EnablePass));
        assertEquals(R.drawable.ic_toggle_off, toggle(R.id.Img_EnablePattern));
        assertEquals(R.drawable.ic_toggle_on, toggle(R.id.Img_LockSound));
        assertEquals(R.drawable.ic_toggle_off, toggle(R.id.Img_LockVibrate));
    }

    @Test
    public void lockTurnsOffOnlyAfterTheCurrentPinAndBackOnAtOnce() {
        // With the lock on and the PIN as the method, the lock row first asks for the current PIN.
        assertTrue(tap(R.id.LL_LockScreen) instanceof ChangeSettingPasswordFragment);
        press(screen(), "9999");
        // A wrong PIN empties all four star fields and leaves the lock flag as it was.
        assertEquals("", stars(screen()));
        assertEquals("true", prefs().getLockScreenflag());
        press(screen(), "1234");
        assertEquals("false", prefs().getLockScreenflag());
        // The correct PIN turns the lock off and returns to the settings list.
        assertTrue(current(activity) instanceof SettingsFragment);

        // Turning the lock back on needs no PIN: one tap sets both the flag and the icon.
        tap(R.id.LL_LockScreen);
        assertEquals("true", prefs().getLockScreenflag());
        assertEquals(R.drawable.ic_toggle_on, toggle(R.id.Img_LockScreen));
    }

    @Test
    public void passwordAndPatternSwitchOnlyAfterVerification() {
        // A pattern is stored so that the switch back to the PIN below has one to verify against.
        prefs().setPattern("1235");
        assertTrue(tap(R.id.LL_EnablePass) instanceof ChangeSettingPasswordFragment);
        // The correct PIN on this row swaps the methods: the PIN goes off and the pattern goes on.
        press(screen(), "1234");
        assertEquals("false", prefs().getEnablePassflag());
        assertEquals("true", prefs().getEnablePatternflag());

        // With a pattern stored and its flag on, the pattern row asks for the current pattern.
        assertTrue(tap(R.id.LL_EnablePattern) instanceof ChangeSettingPatternLockFragment);
        // 1478 differs from the stored 1235, so no flag changes.
        drawPattern((PatternLockView) screen().findViewById(R.id.lock_9_view), "1478");
        assertEquals("true", prefs().getEnablePatternflag());
        // The matching pattern swaps the methods back and returns to the list.
        drawPattern((PatternLockView) screen().findViewById(R.id.lock_9_view), "1235");
        assertEquals("true", prefs().getEnablePassflag());
        assertEquals("false", prefs().getEnablePatternflag());
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    @Test
    public void lockTurnsOffAfterTheCurrentPatternWhenPatternIsTheMethod() {
        prefs().setEnablePassflag("false");
        prefs().setEnablePatternflag("true");
        prefs().setPattern("1235");
        // With the pattern as the method, the lock row verifies on the pattern pad instead of the
        // keypad.
        assertTrue(tap(R.id.LL_LockScreen) instanceof ChangeSettingPatternLockFragment);
        drawPattern((PatternLockView) screen().findViewById(R.id.lock_9_view), "1235");
        assertEquals("false", prefs().getLockScreenflag());
    }

    @Test
    public void pinChangesAfterTheCurrentOneAndAMatchingConfirmation() {
        // The change-PIN row opens PassCodeFragment, which first wants the current PIN; 1111 is
        // wrong, so the prompt stays on that step.
        assertTrue(tap(R.id.LL_ChangePass) instanceof PassCodeFragment);
        press(screen(), "1111");
        assertEquals("E N T E R  C U R R E N T  P A S S W O R D", text(screen(), R.id.CreatePasswordText));
        press(screen(), "1234");
        assertEquals("N E W  P A S S W O R D", text(screen(), R.id.CreatePasswordText));
        // 5678 followed by 5679 do not match, so the flow goes back to the new-PIN step and the
        // stored PIN stays 1234.
        press(screen(), "5678");
        press(screen(), "5679");
        assertEquals("N E W  P A S S W O R D", text(screen(), R.id.CreatePasswordText));
        assertEquals("1234", prefs().getPassword());
        // A matching pair is saved, and the list shows again.
        press(screen(), "5678");
        press(screen(), "5678");
        assertEquals("5678", prefs().getPassword());
        assertTrue(current(activity) instanceof SettingsFragment);
    }

    @Test
    public void patternIsSetThenChangedAfterTheCurrentOne() {
        // afterSetup stores no pattern; with the pattern flag on, this row opens
        // PatternLockFragment to create one.
        prefs().setEnablePatternflag("true");
        assertTrue(tap(R.id.LL_EnablePattern) instanceof PatternLockFragment);
        PatternLockView pad = (PatternLockView) screen().findViewById(R.id.lock_9_view);
        // Three dots are too few, so the prompt asks for at least four.
        drawPattern(pad, "123");
        assertEquals("E n t e r  A t  l i s t  4  c h a r", text(screen(), R.id.CreatePasswordText));
        // The first drawing is the pattern and the second its confirmation; both are 1235, so it
        // is stored.
        drawPattern(pad, "1235");
        drawPattern(pad, "1235");
        assertEquals("1235", prefs().getPattern());
        assertTrue(current(activity) instanceof SettingsFragment);

        // Changing the pattern also verifies the current one first, and the wrong 9876 keeps the
        // prompt on that step.
        tap(R.id.LL_ChangePattern);
        pad = (PatternLockView) screen().findViewById(R.id.lock_9_view);
        drawPattern(pad, "9876");
        assertEquals("E N T E R  C U R R E N T  P A S S W O R D", text(screen(), R.id.CreatePasswordText));
        drawPattern(pad, "1235");
        // After 1235 is accepted, a five-dot pattern drawn twice becomes the new one.
        drawPattern(pad, "75369");
        drawPattern(pad, "75369");
        assertEquals("75369", prefs().getPattern());
    }

    @Test
    public void emailChangesAfterTheCurrentPin() {
        // Changing the email asks for the current PIN, then opens ChangeSecurityQuestionFragment
        // with the answer row hidden.
        tap(R.id.LL_ChangeEmail);
        press(screen(), "1234");
        assertTrue(current(activity) instanceof ChangeSecurityQuestionFragment);
        assertEquals(View.GONE, screen().findViewById(R.id.LL_Answer).getVisibility());
        EditText email = (EditText) screen().findViewById(R.id.email);
        // Next with an empty email puts an error on the field; once the field is filled, Next
        // saves it.
        screen().findViewById(R.id.LL_Next).performClick();
        assertNotNull(email.getError());
        email.setText("new@example.org");
        screen().findViewById(R.id.LL_Next).performClick();
        assertEquals("new@example.org", prefs().getEmail());
    }

    @Test
    public void questionAndAnswerChangeAfterTheCurrentPattern() {
        // With the PIN off, the question row verifies with the stored pattern.
        prefs().setEnablePassflag("false");
        prefs().setPattern("1235");
        assertTrue(tap(R.id.LL_ChangeQuestion) instanceof ChangeSettingPatternLockFragment);
        drawPattern((PatternLockView) screen().findViewById(R.id.lock_9_view), "1235");
        assertTrue(current(activity) instanceof ChangeSecurityQuestionFragment);
        // Here the email row is hidden, and only the answer can be edited.
        assertEquals(View.GONE, screen().findViewById(R.id.LL_Email).getVisibility());
        EditText answer = (EditText) screen().findViewById(R.id.answer);
        // An empty answer gets an error; once it is filled, Next saves it.
        screen().findViewById(R.id.LL_Next).performClick();
        assertNotNull(answer.getError());
        answer.setText("Max");
        screen().findViewById(R.id.LL_Next).performClick();
        assertEquals("Max", prefs().getAnswer());
    }

    @Test
    public void backgroundChangesAndSettingsReturn() {
        // This is where BackImageFragment's Next writes the chosen background: the external
        // storage directory, then MainFragment.SDCardPath, then img1.jpg.
        File saved = new File(Environment.getExternalStorageDirectory() + MainFragment.SDCardPath + "img1.jpg");
        assertTrue(tap(R.id.LL_ChangeTheme) instanceof BackImageFragment);
        screen().findViewById(R.id.btnNext).performClick();
        assertTrue(saved.exists());
        assertTrue(current(activity) instanceof SettingsFragment);

        // A folder where the picture goes: the file can't be opened.
        saved.delete();
        saved.mkdirs();
        tap(R.id.LL_ChangeTheme);
        screen().findViewById(R.id.btnNext).performClick();
        // Saving onto a directory fails, and the test expects the newest dialog to be closed
        // rather than left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the forgot-password screen, picks questionRow on the wheel, fills in the answer and
     * email, presses Next and returns the newest dialog.
     */
    private SweetAlertDialog forgotPassword(int questionRow, String answer, String email) {
        assertTrue(tap(R.id.LL_ForgotPassword) instanceof ForgotPasswordFragment);
        AlertDialog wheel = questionWheel(screen());
        View rows = wheel.findViewById(R.id.main_wv);
        // One row is taken as a fifth of the wheel's height, and the wheel is scrolled to
        // questionRow rows from the top; on a 250-pixel wheel, questionRow 3 scrolls to 150.
        rows.scrollTo(0, questionRow * rows.getHeight() / 5);
        ok(wheel);
        ((EditText) screen().findViewById(R.id.answer)).setText(answer);
        ((EditText) screen().findViewById(R.id.email)).setText(email);
        screen().findViewById(R.id.LL_Next).performClick();
        // If the newest dialog is not a SweetAlertDialog, this cast throws ClassCastException.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgotPasswordShowsThePinForTheRightAnswerAndEmail() {
        // Question 3, the answer and the email all match afterSetup, so the dialog's content is
        // the stored PIN.
        SweetAlertDialog dialog = forgotPassword(3, "Rex", "me@example.org");
        assertTrue(dialog.isShowing());
        assertEquals("1234", dialog.getContentText());
    }

    @Test
    public void forgotPasswordWithAWrongAnswerOrQuestionShowsAnError() {
        // A wrong answer to the right question gets the error title.
        assertEquals("Error !", forgotPassword(3, "Max", "me@example.org").getTitleText());
        // Back leaves the forgot-password screen, so forgotPassword can tap its row again.
        activity.onBackPressed();
        // The right answer under question 5 also fails, because the stored question is 3.
        assertEquals("Error !", forgotPassword(5, "Rex", "me@example.org").getTitleText());
        // A failed attempt does not replace the stored question with the one picked on the wheel.
        assertEquals(question(3), prefs().getQuestion());
    }

    @Test
    public void previewClockTicksAndSwipeRevealsThePinPad() {
        assertTrue(tap(R.id.LL_preview) instanceof PreviewFragment);
        View preview = screen();
        // Advances the clock a little over a second, so the clock's work posted so far runs and
        // fills in the time and date.
        idleFor(1100);
        assertFalse(text(preview, R.id.CurrentTime).isEmpty());
        assertFalse(text(preview, R.id.CurrentDate).isEmpty());
        // The keypad layer stays hidden until the front layer is swiped away.
        assertEquals(View.GONE, preview.findViewById(R.id.RLMainContainerLayout).getVisibility());
        swipe(preview.findViewById(R.id.lockscreen_forground_layout), preview.getWidth());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.RLMainContainerLayout).getVisibility());
        // The PIN is the method, so the pattern pad stays hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.MainPatternLock).getVisibility());

        TextView time = (TextView) preview.findViewById(R.id.CurrentTime);
        // After leaving the preview, the test expects the clock to stop: text cleared on the old
        // view stays empty through another second.
        activity.onBackPressed();
        time.setText("");
        idleFor(1100);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        assertTrue(tap(R.id.LL_privacy) instanceof PrivacyPolicyFragment);
        assertEquals(activity.getString(R.string.privacy_policy), text(screen(), R.id.PrivacyPolicyText));
    }

    @Test
    public void soundAndVibrateFlagsFlipWithTheirIcons() {
        // Sound starts off from afterSetup, and each tap flips the flag and its icon; vibrate
        // below works the same way.
        tap(R.id.LL_LockSound);
        assertEquals("true", prefs().getLockSoundflag());
        assertEquals(R.drawable.ic_toggle_on, toggle(R.id.Img_LockSound));
        tap(R.id.LL_LockSound);
        assertEquals("false", prefs().getLockSoundflag());
        assertEquals(R.drawable.ic_toggle_off, toggle(R.id.Img_LockSound));
        tap(R.id.LL_LockVibrate);
        assertEquals("true", prefs().getLockVibrateflag());
        assertEquals(R.drawable.ic_toggle_on, toggle(R.id.Img_LockVibrate));
    }

    /**
     * Presses back, idles so the dialog can show, and returns the newest AlertDialog.
     */
    private AlertDialog back() {
        activity.onBackPressed();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks one of the dialog's buttons, then idles so the work the click posts finishes.
     */
    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backAsksForARatingUntilRatedOrDeclined() {
        // The first back asks for a rating instead of finishing.
        AlertDialog dialog = back();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // After the neutral button the flag reads true, and the next back asks again.
        answer(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("true", prefs().getisRatingDialog());

        // The positive button sets the flag to false and starts the store-listing intent checked
        // below.
        answer(back(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("false", prefs().getisRatingDialog());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=screen.lock.security", store.getDataString());
        // With the flag false, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedRatingLetsBackLeave() {
        // The negative button also sets the flag to false, and back then leaves.
        answer(back(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("false", prefs().getisRatingDialog());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
