package gcm;

import android.util.Log;

/**
 * Logs errors under the debug keyword and the class name of the object that owns the logger.
 */
public class Logger {
    private final String tag;

    public Logger(Object owner) {
        // The tag is the keyword followed by the simple class name. An anonymous owner's simple
        // name is empty.
        tag = GCMConstants.DEBUG_KEYWORD + owner.getClass().getSimpleName();
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
