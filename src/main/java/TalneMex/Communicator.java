/*
 * Posts a request body to a URL with OkHttp and reports the outcome to a caller's listener on the
 * main thread. doCheckDataFromServer stores the listener and enqueues the call. OkHttp's callback
 * runs off the main thread, stores any reply body in the shared response field and passes a "true"
 * or "false" status through sendMessage. mHandler, bound to the main looper, then calls the
 * success method with that stored body or the failure method. The listener and response are
 * instance fields, so a second request on one instance before the first returns replaces the
 * listener that both results reach.
 */
package TalneMex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import gcm.Logger;

public class Communicator {

    Logger mLogger = new Logger(this);
    IDataRetrieved iDataRetrieved;

    public interface IDataRetrieved {
        public void onRetrievedSuccess(String responseText);

        public void onRetrievedFailed();
    }

    String response = "";
    /**
     * Only the exact status "true" counts as success; a missing "KEY" or any other value calls
     * onRetrievedFailed, and a message with no data bundle calls neither.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

            Bundle bundle = message.getData();
            if (bundle != null) {
                String string = bundle.getString("KEY");
                if (string != null && string.equals("true"))
                    iDataRetrieved.onRetrievedSuccess(response);
                else
                    iDataRetrieved.onRetrievedFailed();
            }
        }
    };

    public void doCheckDataFromServer(final IDataRetrieved iDataRetrievedInt, String url, RequestBody body) throws IOException {

        iDataRetrieved = iDataRetrievedInt;
        MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mLogger.error("Failed to execute " + request + "\nException " + e.getMessage());
                sendMessage("false");
            }

            @Override
            public void onResponse(final Response responseFromServer) throws IOException {
                // The body is read before the status check, so a non-2xx reply still overwrites
                // response with its error body; that reply reports a failure.
                response = responseFromServer.body().string();
                sendMessage(responseFromServer.isSuccessful() ? "true" : "false");
            }
        });
    }

    /**
     * Wraps the status under "KEY" and posts it, so it can be called from any thread while the
     * listener still runs on the main thread.
     */
    public void sendMessage(String status) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("KEY", status);
        msg.setData(b);
        //Send something with the Handler
        mHandler.sendMessage(msg);

    }

}
