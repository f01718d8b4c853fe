/*
 * Receives push messages, reads the "message" entry of the data bundle as JSON, and posts a
 * notification chosen by its "cat" field. For "p" and "r" the notification opens the store page
 * for the package named in "url", but "p" posts nothing when that package is already installed.
 * For "b" it opens "url" directly, and for "m" it opens MainActivity. Any other category posts
 * nothing. All notifications use MESSAGE_NOTIFICATION_ID, so each new one replaces the one already
 * shown.
 */
package gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.zenralio.banglafmradio.MainActivity;
import com.zenralio.dua.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmMessageHandler extends GcmListenerService {

	/**
	 * Every notify call in this class uses this id, so notifications never stack; the newest
	 * replaces the previous one.
	 */
	public static final int MESSAGE_NOTIFICATION_ID = 41241221;

	public static JSONObject jsonObject;
	/**
	 * setNotification takes its title, text and package from these statics; it does not read its
	 * jsonObject parameter.
	 */
	public static String title = "",desc="",link="",img="";
	Logger mLogger = new Logger(this);


    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        // Exceptions from parsing or notifying are caught and printed, so none propagates out of
        // onMessageReceived.
        try {
            mLogger.error("message from server " + message);
            createNotification(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a notification according to the "cat" field of the JSON message
     * @param body JSON message from the server
     */
    private void createNotification(String body) {
        Context context = getBaseContext();

        try
        {
            // getString throws JSONException for a missing key, and that is caught below. A
            // message lacking "cat", or lacking any field its branch reads, posts no notification.
            JSONObject respObject = new JSONObject(body);
            if(respObject.getString("cat").equals("p")){
                if(!isAppInstalled(respObject.getString("url")))
                noti(context,respObject.getString("title"), respObject.getString("message"),respObject.getString("url"));
            }else if(respObject.getString("cat").equals("b")){
                noti_br(context,respObject.getString("title"), respObject.getString("message"),respObject.getString("url"));
            }else if(respObject.getString("cat").equals("m")){
                noti_app(context,respObject.getString("title"), respObject.getString("message"),respObject.getString("url"));
            }else if(respObject.getString("cat").equals("r")){
                noti(context,respObject.getString("title"), respObject.getString("message"),respObject.getString("url"));
            }

        }catch (JSONException je){
            je.printStackTrace();
        }


    }
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * how false is returned.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
			return installed;
	}
    /**
     * Posts a plain title and body notification with no content intent, so tapping it opens
     * nothing.
     */
    private void createNotifications(String title,String body) {

        Context context = getBaseContext();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon_40)
                .setContentTitle(title)
                .setContentText(body);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());

    }
	/**
	 * Blocking network call, so it must run off the main thread. Returns null on IOException, and
	 * also when BitmapFactory cannot decode the stream.
	 */
	public static Bitmap getBitmapFromURL(String strURL) {
		Bitmap myBitmap = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(strURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			 myBitmap = BitmapFactory.decodeStream(input);
			input.close();


		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return myBitmap;
	}
	public static void setNotification(Context context,JSONObject jsonObject){

		// The static link is taken as a package name, as in noti.
		Uri uri = Uri.parse("market://details?id="+link);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, goToMarket, PendingIntent.FLAG_UPDATE_CURRENT);


		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.download)
				.setTicker(title)
				.setContentTitle(title)
				.setPriority(Notification.PRIORITY_MAX)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(desc ))
				.setColor(Color.MAGENTA)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.download))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setOngoing(true);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
	}
	/**
	 * url is treated as a package name and appended to the Play Store market URI; NO_HISTORY keeps
	 * the store page out of the back stack.
	 */
	void noti(Context context, CharSequence title,CharSequence message,CharSequence url){
		Uri uri = Uri.parse("market://details?id="+url);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Request code 0 with FLAG_UPDATE_CURRENT: a matching PendingIntent that already exists is
		// reused, with its extras updated.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, goToMarket, PendingIntent.FLAG_UPDATE_CURRENT);


		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notification_icon_40)
				.setTicker(title)
				.setContentTitle(title)
				.setPriority(Notification.PRIORITY_MAX)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message ))
				.setColor(Color.MAGENTA)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon_40))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setOngoing(true);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
	}

    void noti_br(Context context, CharSequence title,CharSequence message,CharSequence url){
        // The string concatenation turns the CharSequence into a String. The URL is used as sent,
        // so its scheme decides which app handles it.
        Uri uri = Uri.parse(""+url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon_40)
                .setTicker(title)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message ))
                .setColor(Color.MAGENTA)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon_40))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setOngoing(true);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }
    void noti_app(Context context, CharSequence title,CharSequence message,CharSequence url){
        Uri uri = Uri.parse(""+url);
        Intent resultIntent = new Intent(context, MainActivity.class);
        // SINGLE_TOP delivers the intent to an existing MainActivity at the top of the stack
        // instead of creating another one. NEW_TASK allows the launch from a non-activity context.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon_40)
                .setTicker(title)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message ))
                .setColor(Color.MAGENTA)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon_40))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());
    }

}
