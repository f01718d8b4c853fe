/*
 * Shows the rows of one dua from duadetails in a grid, hides any empty field, and lets the user
 * add or remove that dua as a bookmark. onCreate sets the title from the "url" extra, copies the
 * bundled database if needed, loads rows for the static _id, closes the database and binds the
 * rows to MyAdapter. getView reads the static data list directly rather than through the adapter,
 * so the two must be the same list. Bookmarks are one stored string under "bookmarkValue", edited
 * through StringOperations, and the star icon is refreshed after each change.
 */
package com.zenralio.banglafmradio;

import Database.Data;
import Database.DatabaseHelperClass;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gcm.AdmobAd;
import gcm.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;

import utilities.StringOperations;

public class Deatls extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; it is replaced on each onCreate and read by getView
     * for every row.
     */
    public static ArrayList<Data> data;
    GridView lv;
    DatabaseHelperClass db;
    public static int poss;
    /**
     * Static and never assigned in this class; it selects the duadetails rows and serves as the
     * bookmark key, and defaults to 0.
     */
    public static int _id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatls);

        BNFont = Typeface.createFromAsset(getAssets(), "nsban.TTF");
        ABFont = Typeface.createFromAsset(getAssets(), "Arabic.ttf");

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayoutAdView2);
        txtDetails = (TextView) findViewById(R.id.details_details);

        AdmobAd.showBannerAd(Deatls.this, adLayout, "YOUR_ADMOB_BANNER_AD_UNIT_ID");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The same "url" extra supplies both the toolbar title and the text shown above the grid.
        mToolbar.setTitle(getIntent().getExtras().getString("url"));
        txtDetails.setText(getIntent().getExtras().getString("url"));
        setSupportActionBar(mToolbar);

        db = new DatabaseHelperClass(Deatls.this);
        // A failed copy ends the activity before any query, and copyDataBase has already deleted
        // the partial file, so the next launch copies it again.
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // getDataFromTable reads through the helper's own connection, not this static handle;
        // close below shuts both.
        db.openDataBase();
        try {
            data = db.getDataFromTable(_id);
        } catch (Exception e) {
            e.printStackTrace();
            data = new ArrayList<>();
        }
        // Safe to close here because every value was copied into Data objects before the cursor
        // closed.
        db.close();
        lv = (GridView) findViewById(R.id.grid);
        // If getDataFromTable threw, data is empty rather than another dua's rows.
        lv.setAdapter(new MyAdapter(Deatls.this, data));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    class ViewHolder {

        TextView top;
        TextView arabic;
        TextView transliteration;
        TextView translations;
        TextView bottom;
        TextView reference;

    }

    private class MyAdapter extends ArrayAdapter<Data> {
        private Context context;
        LayoutInflater inflater;

        /**
         * The superclass receives the same list, so its item count matches the data list that
         * getView indexes.
         */
        public MyAdapter(Context con, ArrayList values) {
            super(con, R.layout.list2, values);
            context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Reuses recycled views through the ViewHolder tag. Fonts and visibility are set on every
         * call because a recycled view may still hide a field that was empty in the row it showed
         * before. Each field is shown only when isEmptyString is false.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.list2, null);

                holder.top = (TextView) convertView.findViewById(R.id.top);
                holder.arabic = (TextView) convertView.findViewById(R.id.arabic);
                holder.transliteration = (TextView) convertView.findViewById(R.id.transliteration);
                holder.translations = (TextView) convertView.findViewById(R.id.translations);
                holder.bottom = (TextView) convertView.findViewById(R.id.bottom);
                holder.reference = (TextView) convertView.findViewById(R.id.reference);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Font setup
            holder.top.setTypeface(BNFont);
            holder.arabic.setTypeface(ABFont);
            holder.transliteration.setTypeface(BNFont);
            holder.translations.setTypeface(BNFont);
            holder.bottom.setTypeface(BNFont);
            holder.reference.setTypeface(BNFont);

            if (!isEmptyString(data.get(position).top)) {
                holder.top.setVisibility(View.VISIBLE);
                holder.top.setText(data.get(position).top);
            } else {
                holder.top.setVisibility(View.GONE);
            }

            if (!isEmptyString(data.get(position).arabic)) {
                holder.arabic.setVisibility(View.VISIBLE);
                holder.arabic.setText(data.get(position).arabic);
            } else {
                holder.arabic.setVisibility(View.GONE);
            }
            if (!isEmptyString(data.get(position).transliteration)) {
                holder.transliteration.setVisibility(View.VISIBLE);
                holder.transliteration.setText(data.get(position).transliteration);
            } else {
                holder.transliteration.setVisibility(View.GONE);
            }
            if (!isEmptyString(data.get(position).translations)) {
                holder.translations.setVisibility(View.VISIBLE);
                holder.translations.setText(data.get(position).translations);
            } else {
                holder.translations.setVisibility(View.GONE);
            }
            if (!isEmptyString(data.get(position).bottom)) {
                holder.bottom.setVisibility(View.VISIBLE);
                holder.bottom.setText(data.get(position).bottom);
            } else {
                holder.bottom.setVisibility(View.GONE);
            }
            if (!isEmptyString(data.get(position).reference)) {
                holder.reference.setVisibility(View.VISIBLE);
                holder.reference.setText(data.get(position).reference);
            } else {
                holder.reference.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Treats null, blank text and the literal word "null" as empty, after trimming. For example, "
     * null " is empty, while "nullah" and " x " are not.
     */
    public static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }


    Toolbar mToolbar;
    TextView txtDetails;
    Typeface BNFont, ABFont;
    private Menu menu;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so book_icon can change the icon again after later taps, not only when the menu is
        // first built.
        this.menu = menu;
        book_icon();

        return true;
    }

    /**
     * Sets the first item of the inflated menu to a filled or empty star, depending on whether
     * _id, as text, is in the stored bookmark string.
     */
    void book_icon() {
        if (StringOperations.isBookmarked(PreferenceManager.getInstance(this).getValue("bookmarkValue"), _id + "")) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(Deatls.this, android.R.drawable.btn_star_big_on));
        } else {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(Deatls.this, android.R.drawable.btn_star_big_off));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.drawer_open) {
            // Toggles the bookmark: if _id is present it is removed, otherwise it is added. The
            // key is the text form, e.g. 12 becomes "12". The new string is saved, and book_icon
            // then updates the star.
            if (StringOperations.isBookmarked(PreferenceManager.getInstance(this).getValue("bookmarkValue"), _id + "")) {
                String deletedString = StringOperations.deleteAnItemFromString(PreferenceManager.getInstance(this).getValue("bookmarkValue"), _id + "");
                PreferenceManager.getInstance(this).setValue("bookmarkValue", deletedString);
                Toast.makeText(Deatls.this.getApplicationContext(), "Removed from bookmark.", Toast.LENGTH_LONG).show();
            } else {
                String savingString = StringOperations.addAnItemIntoString(PreferenceManager.getInstance(this).getValue("bookmarkValue"), _id + "");

                PreferenceManager.getInstance(this).setValue("bookmarkValue", savingString);

                Toast.makeText(Deatls.this.getApplicationContext(), "Successfully added into your bookmark list.", Toast.LENGTH_LONG).show();
            }
            book_icon();

        } else {
            // Other items go to the superclass and return its result; the bookmark item returns
            // true below.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


}
