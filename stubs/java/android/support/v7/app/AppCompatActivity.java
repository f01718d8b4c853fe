package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/** Stand-in for the support library's AppCompatActivity: the platform Activity does the work. */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Needs API 21; AppCompatActivity's works on older versions.
        setActionBar(toolbar);
    }
}
