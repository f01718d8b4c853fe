/*
 * Gets a push registration id and keeps it in the default shared preferences under
 * "registration_id". registerIfNeeded answers at once with a stored id, marked not new. Otherwise
 * an AsyncTask registers with the sender id off the main thread and stores the new id.
 * onPostExecute then reports it as new, or passes the IOException message to onFailure, on the
 * main thread.
 */
package gcm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets this device's push registration id: a stored id is handed back as not new; otherwise a new
 * one is asked of the push service in the background, stored, and handed back as new.
 */
public class GCMClientManager {
    private static final String PROPERTY_REG_ID = "registration_id";
    private final Activity activity;
    private final String senderId;

    public GCMClientManager(Activity activity, String senderId) {
        this.activity = activity;
        this.senderId = senderId;
    }

    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        final SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        String regId = prefs.getString(PROPERTY_REG_ID, "");
        // A missing key reads back as the default "", which counts as not registered.
        if (!regId.isEmpty()) {
            handler.onSuccess(regId, false);
            return;
        }
        new AsyncTask<Void, Void, String>() {
            String error;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    String newId = GoogleCloudMessaging.getInstance(activity).register(senderId);
                    // commit writes synchronously, which is acceptable on this background thread;
                    // the id is stored before the handler is told of it.
                    prefs.edit().putString(PROPERTY_REG_ID, newId).commit();
                    return newId;
                } catch (IOException e) {
                    error = e.getMessage();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String newId) {
                if (newId != null) {
                    handler.onSuccess(newId, true);
                } else {
                    handler.onFailure(error);
                }
            }
        }.execute();
    }

    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            // By default a failure is only logged, under this handler's class name.
            new Logger(this).error("Registration failed: " + ex);
        }
    }
}
