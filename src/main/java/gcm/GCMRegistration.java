/*
 * Registers the device for push messages once and remembers the result in the default
 * SharedPreferences under the int key "gcm". When that flag is not 1, GCMClientManager obtains a
 * registration id. The id is then posted with the device name and email as a form to
 * GCMConstants.SERVER_URL through an asynchronous OkHttp call. The flag becomes 1 only when the
 * response contains the success keyword. A network failure or an exception while handling the
 * response resets it to 0, so a later call tries again.
 */
package gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GCMRegistration {
	AsyncTask<Void, Void, Void> mRegisterTask;
	PreferenceManager pm;
	Logger mLogger = new Logger(this);
	Context context;
    private GCMClientManager pushClientManager;
    public GCMRegistration(Context context) {
		this.context = context;
	}

	/**
	 * Only a stored 1 skips registration; a missing key reads as 0 and triggers it. The context is
	 * cast to Activity, so building this class with any other Context throws ClassCastException
	 * here.
	 */
	public void REGISTER_GCM_SERVICE() {
         if(getPref("gcm",context) ==1){
			 Log.e("registration status: ","User already register for GCM");
		 }else{
             mLogger.error("Not Registered. Trying to register... ");


            pushClientManager = new GCMClientManager((Activity) context,GCMConstants.SENDER_ID);
            // onSuccess forwards the id to the server. onFailure only calls super and writes no
            // flag, so the next call retries.
            pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
                @Override
                public void onSuccess(String registrationId, boolean isNewRegistration) {
                    registerUser(registrationId);
                }

                @Override
                public void onFailure(String ex) {
                    super.onFailure(ex);
                }
            });
		}
	}
    /**
     * Returns before the server answers; the flag changes later, from OkHttp's callback thread.
     */
    public void registerUser(String regID){
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormEncodingBuilder()
                .add("name", Utilities.getDeviceName())
                .add("email",Utilities.getEmail(context))
                .add("regId",regID)
                .build();

            Request request = new Request.Builder()
                    .url(GCMConstants.SERVER_URL)
                    .post(formBody)
                    .build();

        Call call = client.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    try{
                        mLogger.error("Failed to execute " + request + "\nException " + e.getMessage());
                        // Resetting to 0 makes the next REGISTER_GCM_SERVICE call attempt
                        // registration again.
                        putPref("gcm",0,context);
                    }catch (Exception ee){
                        ee.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read before the status check. A non-2xx status then throws
                    // before any flag write, so the stored flag keeps its previous value.
                    String responseBody = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }

                    try
                    {
                        // A successful HTTP response without the keyword leaves the flag
                        // unchanged; the body is still logged.
                        if(responseBody .contains(GCMConstants.SUCCESS_KEYWORD)){
                            putPref("gcm",1,context);
                        }
                        mLogger.error("Response from server " + responseBody);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        putPref("gcm",0,context);
                    }

                }
            });
    }

    /**
     * Writes to the app's default SharedPreferences, not to the file used by the PreferenceManager
     * class. commit writes synchronously on the calling thread.
     */
    public static void putPref(String key,int value,Context context){

        SharedPreferences sharedPreferences= android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor Ed=sharedPreferences.edit();
        Ed.putInt(key, value);
        Ed.commit();

    }
    /**
     * Returns 0 when the key has never been written.
     */
    public static int getPref(String key,Context context){

        SharedPreferences sharedPreferences=android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, 0);

    }

}
