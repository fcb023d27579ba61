/*
 * Holds a static Config and a static Callback shared by every caller, then builds and shows one
 * AlertDialog per call. Each of the three buttons, and cancelling the dialog, forwards to the
 * callback when one is set. Because the callback is static, whatever was set last applies to every
 * later dialog.
 */
package screen.lock.security.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import screen.lock.security.R;

/**
 * Asks the user to rate the app in the store, and reports the answer through a Callback.
 */
public class RateThisApp {

    /**
     * Days after install and launches before asking.
     */
    public static class Config {
        /**
         * Days since install and number of launches; the values are kept as given.
         */
        final int criteriaInstallDays;
        final int criteriaLaunchTimes;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    /**
     * Defaults are 7 days and 10 launches until init replaces them.
     */
    private static Config sConfig = new Config(7, 10);
    /**
     * Static, so it outlives the screen that set it; each setCallback replaces the previous one,
     * and null turns reporting off.
     */
    private static Callback sCallback;

    public static void init(Config config) {
        sConfig = config;
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    /**
     * Rate opens this app's store page, No declines, Later or leaving the dialog cancels.
     */
    public static void showRateDialog(final Context context) {
        // AlertDialog needs a Context that can show a window, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page for this app's own package, using the market:
                        // scheme.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        // The callback is told only after the store intent has been started.
                        if (sCallback != null) {
                            sCallback.onYesClicked();
                        }
                    }
                })
                .setNegativeButton(R.string.rate_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sCallback != null) {
                            sCallback.onNoClicked();
                        }
                    }
                })
                .setNeutralButton(R.string.rate_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Later" and cancelling the dialog (back key or a touch outside) both
                        // report onCancelClicked, so the callback cannot tell them apart.
                        if (sCallback != null) {
                            sCallback.onCancelClicked();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reached when the dialog is cancelled rather than answered with a button.
                        if (sCallback != null) {
                            sCallback.onCancelClicked();
                        }
                    }
                })
                .show();
    }
}
