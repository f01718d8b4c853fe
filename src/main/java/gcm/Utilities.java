/*
 * Static helpers that start other apps through intents: a store search and the store page by
 * market: URIs, a plain-text share of the app's store link, a mail composer and a web page. Two
 * string helpers give the device name and the account email. Each action calls startActivity on
 * the given activity, which throws ActivityNotFoundException if no app handles the intent.
 */
package gcm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * The store, share and contact actions of the menus and the exit dialog, and the device details
 * that the push registration posts.
 */
public class Utilities {

    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + GCMConstants.DEVELOPER_NAME)));
    }

    public static void rateUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void shareUs(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(share);
    }

    public static void EmailSend(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@acmeapps.example")));
    }

    public static void FacebookPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/acmeapps.example")));
    }

    public static String getDeviceName() {
        // This keeps the maker from being repeated: maker "X" with model "X 10" gives "X 10",
        // while model "Y1" gives "X Y1".
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The first Google account's name, or "" when there is none. */
    public static String getEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }
}
