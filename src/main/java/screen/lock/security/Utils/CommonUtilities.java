package screen.lock.security.Utils;

import android.graphics.Bitmap;

/**
 * Values shared between screens: the ad unit ids handed to the ad stand-ins, which settings
 * change is under way, and the last saved background.
 */
public class CommonUtilities {
    public static String TestDeviceFB = "test-device";
    public static String TestDeviceID = "test-device";
    public static String AM_BANNER_ON_HOME = "banner-home";
    public static String BG_Intertitial_KEY = "interstitial-background";
    public static String AM_NATIVE_MEDIUM_HOME = "native-medium-home";

    /**
     * 1 lock screen on/off, 2 password/pattern switch, 3 email or question change; 0 none.
     */
    public static int ChangeSettingCounter = 0;

    public static Bitmap bitmap;
}
