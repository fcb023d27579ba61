/*
 * Robolectric tests of the first-run path: creating the PIN in MainActivity, picking a background
 * in SliderImageActivity, and filling in SecurityQuestionFragment. Nothing is seeded first, and
 * the assertions expect unset prefs to read as empty strings. Each test builds its activity, acts
 * through TestSupport's helpers, and checks the saved prefs, the next activity started and whether
 * the current one finishes. The background and question tests work on the fragment in
 * MainContainer and fetch it again after any action that may replace it.
 */
package screen.lock.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.lock.security.TestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import screen.lock.security.activities.MainActivity;
import screen.lock.security.activities.SettingActivity;
import screen.lock.security.activities.SliderImageActivity;
import screen.lock.security.fragmens.Main.MainFragment;
import screen.lock.security.fragmens.Main.SecurityQuestionFragment;
import screen.lock.security.lib.WheelView;

@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {

    /**
     * Runs MainActivity through setup(), which creates, starts and resumes it and makes it
     * visible.
     */
    private static Activity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunPinIsConfirmedAndSavedWithDefaultFlags() {
        Activity activity = launch();
        // The keypad is looked up from the activity's content, because it is not inside a
        // MainContainer fragment.
        View root = activity.findViewById(android.R.id.content);
        press(root, "1234");
        // The first four digits move the screen to the confirm step and clear the star fields.
        assertEquals("C O N F I R M  P A S S W O R D", text(root, R.id.CreatePasswordText));
        assertEquals("", stars(root));
        // A matching confirmation saves the PIN with the default flags below, starts
        // SliderImageActivity and finishes this activity.
        press(root, "1234");

        assertEquals("1234", prefs().getPassword());
        assertEquals("false", prefs().getIsFirstTimeLoading());
        assertEquals("false", prefs().getLockScreenflag());
        assertEquals("true", prefs().getEnablePassflag());
        assertEquals("false", prefs().getEnablePatternflag());
        assertEquals("false", prefs().getLockSoundflag());
        assertEquals("false", prefs().getLockVibrateflag());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentConfirmationStartsOver() {
        Activity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        press(root, "1234");
        // A mismatch returns to the create step, clears the stars and saves nothing, so the next
        // pair starts fresh.
        press(root, "4321");
        assertEquals("c r e a t e   p a s s w o r d", text(root, R.id.CreatePasswordText));
        assertEquals("", stars(root));
        assertEquals("", prefs().getPassword());
        press(root, "5555");
        press(root, "5555");
        assertEquals("5555", prefs().getPassword());
    }

    @Test
    public void resetClearsAndDeleteRemovesTheLastDigit() {
        Activity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        press(root, "12");
        // Reset drops both digits entered so far.
        root.findViewById(R.id.BtnReset).performClick();
        assertEquals("", stars(root));
        press(root, "98");
        // Of 9 and 8, Del removes the 8 and leaves one star.
        root.findViewById(R.id.BtnDel).performClick();
        assertEquals("*", stars(root));
        // The 9 plus 765 completes the first entry as 9765, and the next four digits confirm it.
        press(root, "765");
        press(root, "9765");
        assertEquals("9765", prefs().getPassword());
    }

    @Test
    public void laterLaunchOpensSettings() {
        // Once setup is done, launching goes straight to settings and MainActivity finishes.
        prefs().setIsFirstTimeLoading("false");
        Activity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenBackgroundIsSavedAndQuestionScreenOpens() {
        SliderImageActivity activity = Robolectric.buildActivity(SliderImageActivity.class).setup().get();
        MainFragment fragment = (MainFragment) current(activity);
        View root = fragment.getView();
        // The menu button hides the pager and shows the grid of backgrounds.
        root.findViewById(R.id.btnMenu).performClick();
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.ImageGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.viewpager).getVisibility());

        // A holder for position 4 is created and bound by hand, then its item is clicked; the
        // pager ends on item 4, and the saved picture is checked against drawable i5.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 4);
        holder.itemView.performClick();
        // Fetched again, because the view to use belongs to whichever MainFragment is in
        // MainContainer after the click.
        MainFragment picked = (MainFragment) current(activity);
        ViewPager pager = (ViewPager) picked.getView().findViewById(R.id.viewpager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.getVisibility());

        picked.getView().findViewById(R.id.btnNext).performClick();
        File saved = new File(Environment.getExternalStorageDirectory() + MainFragment.SDCardPath + "img1.jpg");
        assertTrue(saved.exists());
        // Pixel (5, 5) of the saved file and of i5 must agree within 7 in each channel: red 200
        // against 206 passes, but against 208 it fails.
        int savedColor = BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5);
        int chosenColor = BitmapFactory.decodeResource(activity.getResources(), R.drawable.i5).getPixel(5, 5);
        assertTrue(Math.abs(Color.red(savedColor) - Color.red(chosenColor)) < 8
                && Math.abs(Color.green(savedColor) - Color.green(chosenColor)) < 8
                && Math.abs(Color.blue(savedColor) - Color.blue(chosenColor)) < 8);
        // Saving moves on to the security question screen.
        assertTrue(current(activity) instanceof SecurityQuestionFragment);
    }

    @Test
    public void backgroundThatCannotBeWrittenLeavesNoProgressDialog() {
        SliderImageActivity activity = Robolectric.buildActivity(SliderImageActivity.class).setup().get();
        // A folder where the picture goes: the file can't be opened.
        new File(Environment.getExternalStorageDirectory() + MainFragment.SDCardPath + "img1.jpg").mkdirs();
        current(activity).getView().findViewById(R.id.btnNext).performClick();
        // The write fails, yet the test expects the newest dialog to be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Puts a fresh SecurityQuestionFragment into MainContainer directly; current idles so the
     * commit is done before its view is read.
     */
    private static View questionScreen(SliderImageActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.MainContainer, new SecurityQuestionFragment()).commit();
        return current(activity).getView();
    }

    @Test
    public void securityQuestionNeedsAnswerAndEmailThenOpensSettings() {
        SliderImageActivity activity = Robolectric.buildActivity(SliderImageActivity.class).setup().get();
        View root = questionScreen(activity);
        EditText answer = (EditText) root.findViewById(R.id.answer);
        EditText email = (EditText) root.findViewById(R.id.email);

        // Next checks the answer first: while it is empty, the answer field gets an error and the
        // email field gets none.
        root.findViewById(R.id.LL_Next).performClick();
        assertNotNull(answer.getError());
        assertNull(email.getError());
        answer.setText("Rex");
        root.findViewById(R.id.LL_Next).performClick();
        assertNotNull(email.getError());
        // Nothing is saved while a field is still missing.
        assertEquals("", prefs().getAnswer());

        email.setText("me@example.org");
        root.findViewById(R.id.LL_Next).performClick();
        // With the answer and email set, the question must still be picked on the wheel.
        assertNotNull(((TextView) root.findViewById(R.id.S_Question)).getError());
        assertEquals("", prefs().getAnswer());
        assertFalse(activity.isFinishing());

        // Confirming the wheel without scrolling picks question 3, the row it opens on.
        ok(questionWheel(root));
        root.findViewById(R.id.LL_Next).performClick();
        assertEquals(question(3), prefs().getQuestion());
        assertEquals("Rex", prefs().getAnswer());
        assertEquals("me@example.org", prefs().getEmail());
        // Once all three are set, Next saves them, finishes this activity and opens settings.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void questionScrolledToOnTheWheelIsSaved() {
        SliderImageActivity activity = Robolectric.buildActivity(SliderImageActivity.class).setup().get();
        View root = questionScreen(activity);
        AlertDialog dialog = questionWheel(root);
        WheelView wheel = (WheelView) dialog.findViewById(R.id.main_wv);
        assertEquals(3, wheel.getSeletedIndex());
        // One row is a fifth of the wheel's height, so a 250-pixel wheel has 50-pixel rows and is
        // scrolled to 250 to reach question 5.
        int row = wheel.getHeight() / 5;
        wheel.scrollTo(0, 5 * row);
        ok(dialog);
        // OK saves the chosen question and also shows it in the field.
        assertEquals(question(5), prefs().getQuestion());
        assertEquals(question(5), text(root, R.id.S_Question));
    }
}
