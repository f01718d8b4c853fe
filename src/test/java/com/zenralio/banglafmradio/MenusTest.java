/*
 * Robolectric tests of MainActivity's navigation drawer, its exit dialog and its floating action
 * button, each run on a fresh activity from start. started idles the main looper and reduces the
 * next started intent to its action and data, so each expectation is a single string. pressBack
 * sends a full back key press. navigationButton finds the toolbar's drawer toggle by its content
 * description. find walks the view tree depth first for a TextView whose text matches exactly.
 */
package com.zenralio.banglafmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer and its items, the exit dialog and the fab's snackbar. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * Expected data URIs for the publisher's store search and for this app's store page; they must
     * match the developer name and the package that the app uses.
     */
    static final String STORE_SEARCH = "market://search?q=pub:Acme Apps";
    static final String STORE_PAGE = "market://details?id=com.zenralio.banglafmradio";
    MainActivity main;
    DrawerLayout drawer;

    @Before
    public void start() {
        main = Robolectric.setupActivity(MainActivity.class);
        drawer = main.findViewById(R.id.drawer_layout);
    }

    void pressBack() {
        // A down event followed by an up event makes one complete back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    String started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    View navigationButton() {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.toolbar).findViewsWithText(found, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws when no view has that description, which fails the test.
        return found.get(0);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void drawerOpensClosesOnBackAndEachItemStartsItsIntent() {
        navigationButton().performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        pressBack();
        // While the drawer is open, back only closes it and the activity keeps running.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        // The toolbar's drawer_open menu item also opens the drawer; performIdentifierAction
        // returns true when the item handled the action.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.drawer_open, 0));
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // There is one entry per drawer item, in order. The first two are null because the loop
        // starts at 2. The share entry has null data because its link travels as EXTRA_TEXT.
        String[] expected = {
                null, null, "android.intent.action.VIEW " + STORE_SEARCH, "android.intent.action.VIEW " + STORE_PAGE,
                "android.intent.action.SEND null", "android.intent.action.SENDTO mailto:info@acmeapps.example",
                "android.intent.action.VIEW https://www.facebook.com/acmeapps.example",
                "android.intent.action.VIEW " + STORE_PAGE, "android.intent.action.VIEW http://www.acmeapps.example"};
        AdapterView<?> items = main.findViewById(R.id.nav_view);
        assertEquals(expected.length, items.getCount());
        for (int i = 2; i < expected.length; i++) {
            drawer.openDrawer(Gravity.START);
            items.performItemClick(null, i, 0);
            // peek leaves the intent queued, so started() can still consume it while its extras
            // are checked here.
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString(), expected[i], started());
            // Every item also closes the drawer.
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                assertEquals("https://play.google.com/store/apps/details?id=com.zenralio.banglafmradio",
                        intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    AlertDialog exitDialog() {
        pressBack();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsTheExitDialogWithItsThreeButtons() {
        // exitDialog presses back each time, so each button is tried on a newly shown dialog.
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("android.intent.action.VIEW " + STORE_PAGE, started());
        exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("android.intent.action.VIEW " + STORE_SEARCH, started());
        // The positive and neutral buttons open the store and keep the activity; only the negative
        // button finishes it, once the looper has run.
        assertFalse(main.isFinishing());
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fabShowsTheSnackbarWhoseGoOpensTheStore() {
        main.findViewById(R.id.fab).performClick();
        View content = main.findViewById(android.R.id.content);
        // The snackbar's message and its action label are found by exact text anywhere under the
        // content view.
        assertTrue(find(content, "ACME APPS এর সবগুলো এপ্লিকেশন দেখতে ক্লিক করুন ") != null);
        find(content, "GO").performClick();
        assertEquals("android.intent.action.VIEW " + STORE_SEARCH, started());
        // After its action is tapped, the snackbar is gone, so no "GO" view remains.
        assertEquals(null, find(content, "GO"));
    }
}
