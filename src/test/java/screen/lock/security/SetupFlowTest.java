package screen.lock.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.lock.security.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import screen.lock.security.activities.MainActivity;
import screen.lock.security.activities.SettingActivity;
import screen.lock.security.activities.SliderImageActivity;

@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {

    private static Activity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunPinIsConfirmedAndSavedWithDefaultFlags() {
        Activity activity = launch();
        View root = activity.findViewById(android.R.id.content);
        press(root, "1234");
        assertEquals("C O N F I R M  P A S S W O R D", text(root, R.id.CreatePasswordText));
        assertEquals("", stars(root));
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
}
