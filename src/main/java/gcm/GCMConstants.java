/*
 * Holds the constants shared by the registration, notification and ad code: server keys, the
 * registration URL, log and response keywords, counters, and ad unit ids.
 */
package gcm;

public class GCMConstants {

    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    /** The system property gcm.server.url, when set, points registration at another server. */
    public static final String SERVER_URL =  System.getProperty("gcm.server.url", "http://203.0.113.10/GCM/BanglaDua/register.php");
    public static final String DEBUG_KEYWORD= "BANGLA FM ";
    /**
     * GCMRegistration stores the device as registered only when the server's response body
     * contains this text.
     */
    public static final String SUCCESS_KEYWORD = "Successfully Registered your Device";
    public static final String IMAGE_LINK_PRE = "http://203.0.113.10/AcmeApps/BDRadio/";
    public static final String DEVELOPER_NAME = "Acme Apps";
    /**
     * Both are mutable statics, not constants, starting at 2 and 0.
     */
    public static int MAX_COUNT =2,count =0;


    /**
     * For Advertisement
     */
    public static final String AD_UNIT_ID ="YOUR_BANNER_AD_UNIT_ID";
    public static final String AD_UNIT_ID_INTERSTITIAL ="YOUR_INTERSTITIAL_AD_UNIT_ID";
}
