/*
 * Robolectric tests that move through the screens as a user would: the main dua list, Deatls, the
 * bookmark star, Favorite, and the category overlay leading to Catagory. start resets the static
 * tap counter and the persisted bookmark preference, because earlier tests change both. row builds
 * a row through the adapter's getView, and text reads a TextView from it. open checks that an
 * intent targets the expected activity before starting it, so a wrong target fails at that assert.
 */
package com.zenralio.banglafmradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gcm.GCMConstants;
import gcm.PreferenceManager;
import utilities.StringOperations;

/** The dua list, a dua's details, bookmarks, favorites and categories, reached as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MainActivity main;

    @Before
    public void start() {
        GCMConstants.count = 0;
        main = Robolectric.setupActivity(MainActivity.class);
        PreferenceManager.getInstance(main).setValue("bookmarkValue", "");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter inflate a new row, whatever is currently on screen.
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void startListsEveryDuaUnderTheHeader() {
        AdapterView<?> list = main.findViewById(R.id.grid);
        // The main grid has a header at position 0 ahead of the eight duas, so dua n sits at
        // position n.
        assertEquals(1 + 8, list.getAdapter().getCount());
        assertEquals("খাওয়ার আগের দোয়া", text(row(list, 1), R.id.textView3));
        assertEquals("1", text(row(list, 1), R.id.textView2));
        assertEquals("অসুস্থ ব্যক্তিকে দেখতে গেলে", text(row(list, 8), R.id.textView3));
        assertEquals("8", text(row(list, 8), R.id.textView2));
    }

    @Test
    public void rowTapsOpenDetailsAndEverySecondAsksForTheAdFirst() {
        AdapterView<?> list = main.findViewById(R.id.grid);
        // With count reset to 0, the tap at position 2 opens Deatls at once. The tap at position 5
        // reaches the limit, resets count to 0 and opens Deatls after the ad request, which leaves
        // Deatls._id at 5.
        list.performItemClick(null, 2, 0);
        Intent direct = shadowOf(main).getNextStartedActivity();
        list.performItemClick(null, 5, 0);
        Intent afterAd = shadowOf(main).getNextStartedActivity();
        assertEquals(0, GCMConstants.count);
        assertEquals("হাঁচি দেওয়ার পরের দোয়া", afterAd.getStringExtra("url"));
        assertEquals(5, Deatls._id);

        // The second tap overwrote the static id, so it is set back to the first tapped dua before
        // the direct intent is replayed.
        Deatls._id = 2;
        Deatls details = open(Deatls.class, direct);
        assertEquals("ঘর থেকে বের হওয়ার দোয়া", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle());
        View row = row((AdapterView<?>) details.findViewById(R.id.grid), 0);
        assertEquals(View.GONE, row.findViewById(R.id.top).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.bottom).getVisibility());
        assertTrue(text(row, R.id.arabic).startsWith("بِسْمِ اللَّهِ تَوَكَّلْتُ"));
        assertEquals("আবু দাউদ ৫০৯৫; তিরমিযী ৩৪২৬", text(row, R.id.reference));
    }

    @Test
    public void aFailedReadShowsNoRowsInsteadOfCrashingOrTheLastDuas() {
        Deatls._id = 2;
        Intent details = new Intent(main, Deatls.class).putExtra("url", "ঘর থেকে বের হওয়ার দোয়া");
        open(Deatls.class, details);
        // Both tables are dropped after a successful open, so later reads fail. MainActivity must
        // then show only its header and Deatls no rows, rather than crashing.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(main.getApplicationInfo().dataDir + "/databases/data.db", null, 0);
        file.execSQL("DROP TABLE duanames");
        file.execSQL("DROP TABLE duadetails");
        file.close();
        // The static list would survive into the new activity, so it is cleared to force a read of
        // the broken database.
        MainActivity.suraNames = null;
        assertEquals(1, ((AdapterView<?>) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(0, ((AdapterView<?>) open(Deatls.class, details).findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void starTogglesTheBookmark() {
        Deatls._id = 5;
        Deatls details = Robolectric.buildActivity(Deatls.class,
                new Intent(main, Deatls.class).putExtra("url", "হাঁচি দেওয়ার পরের দোয়া")).setup().get();
        android.view.Menu menu = ((Toolbar) details.findViewById(R.id.toolbar)).getMenu();

        // The star is the drawer_open item of Deatls' toolbar. The first press adds id 5 to the
        // empty bookmark string and turns the icon on; the second press removes it and turns the
        // icon off.
        assertTrue(menu.performIdentifierAction(R.id.drawer_open, 0));
        assertEquals("5", PreferenceManager.getInstance(main).getValue("bookmarkValue"));
        assertEquals("Successfully added into your bookmark list.", ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

        menu.performIdentifierAction(R.id.drawer_open, 0);
        assertEquals("", PreferenceManager.getInstance(main).getValue("bookmarkValue"));
        assertEquals("Removed from bookmark.", ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.btn_star_big_off, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
    }

    @Test
    public void bookmarkListRules() {
        // Bookmarks are a comma-separated id string. Adding to "" gives a lone id, adding an id
        // already present changes nothing, deleting the last id leaves "", and "" parses to an
        // empty list.
        assertEquals("5", StringOperations.addAnItemIntoString("", "5"));
        assertEquals("5,7", StringOperations.addAnItemIntoString("5,7", "7"));
        assertEquals("5", StringOperations.deleteAnItemFromString("5,7", "7"));
        assertEquals("", StringOperations.deleteAnItemFromString("5", "5"));
        assertFalse(StringOperations.isBookmarked("", "5"));
        assertTrue(StringOperations.getArrayListFromString("").isEmpty());
    }

    @Test
    public void favoritesListTheBookmarkedDuas() {
        // The first start sees the empty bookmark string that start set, so Favorite has no rows.
        main.findViewById(R.id.favorite).performClick();
        Favorite empty = open(Favorite.class, shadowOf(main).getNextStartedActivity());
        assertEquals(0, ((AdapterView<?>) empty.findViewById(R.id.grid)).getAdapter().getCount());

        // Favorite keeps the order that getAllDuaNames returns, not the bookmark order, so with
        // "7,2" dua 2 comes first and dua 7 is at position 1.
        PreferenceManager.getInstance(main).setValue("bookmarkValue", "7,2");
        selectDrawerItem(R.id.favorite);
        Favorite favorite = open(Favorite.class, shadowOf(main).getNextStartedActivity());
        AdapterView<?> list = favorite.findViewById(R.id.grid);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("কুরআন তিলাওয়াতের আগে", text(row(list, 1), R.id.textView3));

        // Favorite inherits Catagory's tap handling, so the tap sets Deatls._id to 7 and sends
        // that dua's name as the extra.
        list.performItemClick(null, 1, 0);
        assertEquals("কুরআন তিলাওয়াতের আগে", shadowOf(favorite).getNextStartedActivity().getStringExtra("url"));
        assertEquals(7, Deatls._id);
    }

    @Test
    public void categoriesOverlayOpensACategoryAndHidesOnTap() {
        // Showing the overlay hides the fab; tapping the overlay hides it again and brings the fab
        // back.
        View overlay = main.findViewById(R.id.Cat_Dialog);
        main.findViewById(R.id.catagory).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        AdapterView<?> grid = main.findViewById(R.id.cat_gridview);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("যিকর - ঘুম", text(row(grid, 1), R.id.textView3));

        // Grid position 1 sets Catagory.poss to 2, because poss counts from 1.
        grid.performItemClick(null, 1, 0);
        assertEquals(2, Catagory.poss);
        Catagory category = open(Catagory.class, shadowOf(main).getNextStartedActivity());
        AdapterView<?> list = category.findViewById(R.id.grid);
        // Category 2 holds two duas, and Catagory's grid has no header row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ঘুম থেকে জাগার দোয়া", text(row(list, 1), R.id.textView3));
        list.performItemClick(null, 0, 0);
        assertEquals("ঘুমানোর আগের দোয়া", shadowOf(category).getNextStartedActivity().getStringExtra("url"));

        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        selectDrawerItem(R.id.catagory);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The drawer's categories item shows the overlay again without starting any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    void selectDrawerItem(int id) {
        AdapterView<?> items = main.findViewById(R.id.nav_view);
        for (int i = 0; i < items.getCount(); i++) {
            if (((android.view.MenuItem) items.getItemAtPosition(i)).getItemId() == id) {
                items.performItemClick(null, i, 0);
                return;
            }
        }
        // No drawer item has the requested id, so the test fails here rather than clicking
        // nothing.
        throw new AssertionError("no drawer item " + id);
    }
}
