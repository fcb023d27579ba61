/*
 * Each getter and setter pair wraps one string key in a single named SharedPreferences file. Reads
 * return "" for keys never written, and writes go through apply(). Because every instance opens
 * the file by the same name, a value set through one instance is seen by other instances and by
 * any other code that opens PREFS_NAME.
 */
package screen.lock.security.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept as text values in SharedPreferences. A value never set reads as "".
 */
public class AppPrefs {
    /**
     * Public so that other classes can open this same store by name.
     */
    public static final String PREFS_NAME = "LockScreenPrefs";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // With "" as the default, an unset key and a stored empty string read the same, and
        // callers never receive null.
        return prefs.getString(key, "");
    }

    private void set(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get in the same process right after a set sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public String getPassword() {
        return get("Password");
    }

    public void setPassword(String value) {
        set("Password", value);
    }

    public String getIsFirstTimeLoading() {
        return get("IsFirstTimeLoading");
    }

    public void setIsFirstTimeLoading(String value) {
        set("IsFirstTimeLoading", value);
    }

    public String getLockScreenflag() {
        return get("LockScreenflag");
    }

    public void setLockScreenflag(String value) {
        set("LockScreenflag", value);
    }

    public String getEnablePassflag() {
        return get("EnablePassflag");
    }

    public void setEnablePassflag(String value) {
        set("EnablePassflag", value);
    }

    public String getEnablePatternflag() {
        return get("EnablePatternflag");
    }

    public void setEnablePatternflag(String value) {
        set("EnablePatternflag", value);
    }

    public String getLockSoundflag() {
        return get("LockSoundflag");
    }

    public void setLockSoundflag(String value) {
        set("LockSoundflag", value);
    }

    public String getLockVibrateflag() {
        return get("LockVibrateflag");
    }

    public void setLockVibrateflag(String value) {
        set("LockVibrateflag", value);
    }

    public String getAnswer() {
        return get("Answer");
    }

    public void setAnswer(String value) {
        set("Answer", value);
    }

    public String getEmail() {
        return get("Email");
    }

    public void setEmail(String value) {
        set("Email", value);
    }

    public String getQuestion() {
        return get("Question");
    }

    public void setQuestion(String value) {
        set("Question", value);
    }

    public String getPattern() {
        return get("Pattern");
    }

    public void setPattern(String value) {
        set("Pattern", value);
    }

    public void setImageName(String value) {
        set("ImageName", value);
    }

    public String getisRatingDialog() {
        return get("isRatingDialog");
    }

    public void setisRatingDialog(String value) {
        set("isRatingDialog", value);
    }
}
