package screen.lock.security.LockScreenLIB;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Device facts that the lock screen view needs.
 */
public class LockscreenUtil {
    private static LockscreenUtil instance;

    private final Context mContext;

    private LockscreenUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LockscreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LockscreenUtil(context);
        }
        return instance;
    }

    /**
     * Whether the system's own keyguard is locked now.
     */
    public boolean isStandardKeyguardState() {
        KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * The platform's status bar height in pixels, 0 where it has none.
     */
    public int getStatusBarHeight() {
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
