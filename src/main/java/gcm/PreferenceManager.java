/*
 * Wraps one private SharedPreferences file as a lazily created, process-wide singleton with
 * synchronized string and int getters and setters. getInstance keeps the Context from its first
 * call and ignores later ones. getSingletonInstance returns null until getInstance has run.
 */
package gcm;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private final String MyPREFERENCES = "DailyNewsPaperPreference";

    SharedPreferences sharedpreferences;
    private static PreferenceManager ourInstance = null;
    private PreferenceManager(Context context) {

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }
    public static PreferenceManager getInstance(Context context){
        if(ourInstance == null) {
            ourInstance = new PreferenceManager(context);
        }
        return ourInstance;
    }
    public static PreferenceManager getSingletonInstance(){
        return ourInstance;
    }

    public synchronized String getValue(String s){
            // Returns "" when the key is absent.
            return sharedpreferences.getString(s,"");
    }
    public synchronized void setValue(String key,String val){
        SharedPreferences.Editor editor = sharedpreferences.edit();
       editor.putString(key, val);
        editor.commit();
    }
    public synchronized int getIntValue(String s){
        // Returns 0 when the key is absent.
        return sharedpreferences.getInt(s,0);
    }
    /**
     * commit writes synchronously. The method always returns null, so its result cannot be used to
     * chain further calls.
     */
    public synchronized PreferenceManager setIntValue(String key, int val){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, val);
        editor.commit();
        return null;
    }

}
