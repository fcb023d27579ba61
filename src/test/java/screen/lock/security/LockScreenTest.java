/*
 * Robolectric tests that drive LockscreenViewService as it runs inside the app. Each test builds
 * and starts the service, runs pending main-looper work, and takes the newest overlay view from
 * the shadow window manager. Through statically imported helpers, the tests then swipe, press PIN
 * keys, draw patterns or walk through the forgot-password flow, and check overlays, services,
 * sound, vibration and dialogs. setUp gives the unlock sound a known duration and records each
 * MediaPlayer as it is created.
 */
package screen.lock.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.lock.security.TestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import screen.lock.security.LockScreenLIB.LockscreenViewService;
import screen.lock.security.LockScreenLIB.MyService;
import screen.lock.security.PatternLockLib.PatternLockView;
import screen.lock.security.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The service from the latest lock() call; used for shadow stop checks and for calling
     * lifecycle methods directly.
     */
    private LockscreenViewService service;
    /**
     * The most recently created MediaPlayer, set by the create listener.
     */
    private MediaPlayer player;

    @Before
    public void setUp() {
        afterSetup();
        // The host's part: media info for the unlock sound, which Robolectric can't read itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://screen.lock.security/" + R.raw.unlocksound),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        // Each new player overwrites the previous one, so after a restart this field holds the
        // newer player.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                player = created;
            }
        });
    }

    private static List<View> overlays() {
        // The cast lets Shadow reach ShadowWindowManagerImpl, which lists the views currently
        // added to windows.
        WindowManagerImpl windowManager = (WindowManagerImpl) context().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private View lock(Intent intent) {
        // startId 1 here is the id that the stop check in the unlock test expects.
        service = Robolectric.buildService(LockscreenViewService.class, intent).create().startCommand(0, 1).get();
        idle();
        // The view added last is the newest lock overlay.
        return overlays().get(overlays().size() - 1);
    }

    private View lock() {
        return lock(new Intent(context(), LockscreenViewService.class));
    }

    private static void reveal(View overlay) {
        // A swipe across the full screen width on the foreground layer.
        swipe(overlay.findViewById(R.id.lockscreen_forground_layout), context().getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void screenOffStartsTheLockScreenOnlyWhenTheLockIsOn() {
        // Runs the full activity lifecycle; the test expects that launch to start MyService.
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Runs MyService's onCreate, which registers the screen-off receiver.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);

        // The broadcast is delivered only once the looper runs.
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // getNextStartedService removes the intent it returns, so the later null check sees only
        // starts made after this point.
        Intent lockScreen = shadowOf(launcher.getApplication()).getNextStartedService();
        assertEquals(LockscreenViewService.class.getName(), lockScreen.getComponent().getClassName());
        View overlay = lock(lockScreen);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.lockscreen_forground_layout).getVisibility());

        // With the flag set to "false", the receiver starts nothing and the queue stays empty.
        prefs().setLockScreenflag("false");
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(launcher.getApplication()).getNextStartedService());
    }

    @Test
    public void clockTicksAndSwipeRevealsThePinPad() {
        View overlay = lock();
        // More than one second passes, so the clock has ticked at least once.
        idleFor(1100);
        assertFalse(text(overlay, R.id.CurrentTime).isEmpty());
        assertEquals(View.GONE, overlay.findViewById(R.id.RLMainContainerLayout).getVisibility());
        reveal(overlay);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.RLMainContainerLayout).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.lockscreen_forground_layout).getVisibility());
    }

    @Test
    public void rightPinUnlocksWithTheSoundAndStopsTheService() {
        prefs().setLockSoundflag("true");
        View overlay = lock();
        reveal(overlay);
        // The test expects 1234 to be the stored PIN.
        press(overlay, "1234");
        assertTrue(overlays().isEmpty());
        assertTrue(player.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // stopSelf is expected with startId 1, the id passed to startCommand in lock().
        assertEquals(1, shadowOf(service).getStopSelfId());

        // The clock stops with the view; the sound plays to its end, then lets its player go.
        TextView time = (TextView) overlay.findViewById(R.id.CurrentTime);
        // Clearing the clock text makes any later tick show up as new text.
        time.setText("");
        service.onDestroy();
        assertTrue(player.isPlaying());
        // 1100 ms is longer than the 200 ms duration given in setUp, so playback finishes and the
        // player is released, reaching END, while the clock text stays "".
        idleFor(1100);
        assertEquals("", time.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aNewStartReplacesTheClockAndThePlayer() {
        TextView time = (TextView) lock().findViewById(R.id.CurrentTime);
        MediaPlayer first = player;
        // A second start with startId 2 must release the first player, and the old clock must stop
        // ticking.
        service.onStartCommand(new Intent(context(), LockscreenViewService.class), 0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        time.setText("");
        idleFor(1100);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void wrongPinVibratesClearsAndKeepsTheLock() {
        prefs().setLockVibrateflag("true");
        View overlay = lock();
        reveal(overlay);
        // 1243 is a wrong PIN: the entered digits are cleared, the overlay stays, and the device
        // vibrates for 500 ms.
        press(overlay, "1243");
        assertEquals("", stars(overlay));
        assertEquals(1, overlays().size());
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // After a failed attempt, the right PIN still unlocks.
        press(overlay, "1234");
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void rightPatternUnlocksWhenPatternIsTheMethod() {
        prefs().setEnablePassflag("false");
        prefs().setEnablePatternflag("true");
        // In PatternLockView numbering, "1235" is the top row followed by the centre dot.
        prefs().setPattern("1235");
        View overlay = lock();
        reveal(overlay);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.MainPatternLock).getVisibility());
        PatternLockView pad = (PatternLockView) overlay.findViewById(R.id.lock_9_view);
        // A wrong pattern leaves the overlay in place.
        drawPattern(pad, "1236");
        assertEquals(1, overlays().size());
        drawPattern(pad, "1235");
        assertTrue(overlays().isEmpty());
    }

    private static SweetAlertDialog forgotPassword(View overlay, String answer, String email) {
        overlay.findViewById(R.id.LL_forgot_password).performClick();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.LL_TextArea).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.MainButtonLayout).getVisibility());
        // Dialogs from the service show in the lock view's own window type.
        AlertDialog wheel = questionWheel(overlay);
        // TYPE_PHONE lets a dialog from the service appear above other windows, as the lock view
        // does.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, wheel.getWindow().getAttributes().type);
        ok(wheel);
        ((EditText) overlay.findViewById(R.id.answer)).setText(answer);
        ((EditText) overlay.findViewById(R.id.email)).setText(email);
        overlay.findViewById(R.id.LL_Next).performClick();
        // The dialog shown last is the result of pressing Next.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, dialog.getWindow().getAttributes().type);
        return dialog;
    }

    @Test
    public void forgotPasswordShowsThePinForTheRightAnswerAndEmail() {
        View overlay = lock();
        reveal(overlay);
        // With the right answer and email, the dialog is expected to show the stored PIN as its
        // content.
        assertEquals("1234", forgotPassword(overlay, "Rex", "me@example.org").getContentText());
    }

    @Test
    public void forgotPasswordWithAWrongEmailShowsAnError() {
        View overlay = lock();
        reveal(overlay);
        // A wrong email is expected to give the error title instead of the PIN.
        assertEquals("Error !", forgotPassword(overlay, "Rex", "you@example.org").getTitleText());
    }
}
