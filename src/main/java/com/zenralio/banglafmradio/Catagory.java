/*
 * Shows a grid of duas read from the bundled database, under a toolbar title, with a banner ad and
 * an interstitial. onCreate prepares and opens the database, reads the rows through readDuas and
 * closes it before building the adapter, so a subclass changes only the rows and the title, by
 * overriding readDuas and getTitleText. A row tap stores its position in tapped, then either asks
 * for an interstitial or calls onAdClosed directly. onAdClosed publishes the dua's id and position
 * through Deatls' static fields and starts Deatls with the dua name as the "url" extra.
 */
package com.zenralio.banglafmradio;

import Database.DatabaseHelperClass;
import Database.SuraName;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gcm.AdmobAd;
import gcm.GCMConstants;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the duas of the category in the static poss, set before this activity starts: 1 to 9, the
 * position of Cat_Name in MainActivity's grid plus one. A tap opens Deatls as MainActivity does.
 */
public class Catagory extends AppCompatActivity implements AdmobAd.AdBehaviour {
    public static int poss;
    ArrayList<SuraName> suraNames;
    /**
     * Position of the last tapped row; it stays -1 until the first tap, so an ad that closes
     * before any tap opens nothing.
     */
    int tapped = -1;
    Typeface mFont;
    AdmobAd admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatls);
        mFont = Typeface.createFromAsset(getAssets(), "nsban.TTF");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleText());
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.details_details)).setText(getTitleText());

        AdmobAd.showBannerAd(this, (LinearLayout) findViewById(R.id.linearLayoutAdView2), GCMConstants.AD_UNIT_ID);
        admob = new AdmobAd(this);
        admob.showInterstitialApp(this, GCMConstants.AD_UNIT_ID_INTERSTITIAL);

        DatabaseHelperClass db = new DatabaseHelperClass(this);
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            // If preparing the database file fails, the activity closes before openDataBase runs,
            // and return skips the rest of onCreate, leaving suraNames null.
            finish();
            return;
        }
        db.openDataBase();
        suraNames = readDuas(db);
        // The rows are already held in the list, so the connection can close before the grid is
        // built.
        db.close();

        GridView lv = (GridView) findViewById(R.id.grid);
        lv.setAdapter(new MyAdapter(suraNames));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped = position;
                // Counted with MainActivity's taps: every MAX_COUNT-th one asks for an interstitial.
                GCMConstants.count++;
                // With a MAX_COUNT of 2 and count at 0, the first tap raises count to 1 and opens
                // Deatls at once. The second tap raises it to 2, asks for the ad and resets count
                // to 0, and Deatls opens later through onAdClosed.
                if (GCMConstants.count >= GCMConstants.MAX_COUNT) {
                    admob.showInterstitial();
                    GCMConstants.count = 0;
                } else onAdClosed();
            }
        });
    }

    ArrayList<SuraName> readDuas(DatabaseHelperClass db) {
        return db.getAllByCat(poss);
    }

    String getTitleText() {
        // poss counts from 1 while Cat_Name indexes from 0, so a poss of 2 reads Cat_Name[1]; a
        // poss of 0, or one above the array length, throws.
        return MainActivity.Cat_Name[poss - 1];
    }

    @Override
    public void onAdClosed() {
        if (tapped != -1) {
            // Only the name travels as an extra; the id and position go through Deatls' statics,
            // and both are set before startActivity.
            Deatls._id = suraNames.get(tapped)._id;
            Deatls.poss = tapped;
            Bundle basket = new Bundle();
            basket.putString("url", suraNames.get(tapped).DuaName);
            Intent a = new Intent(this, Deatls.class);
            a.putExtras(basket);
            startActivity(a);
        }
    }

    @Override
    public void onAdLoaded() {

    }

    private class MyAdapter extends ArrayAdapter<SuraName> {

        MyAdapter(ArrayList<SuraName> values) {
            super(Catagory.this, R.layout.list, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: a view is inflated only when none is handed in, and both
                // texts and both fonts are set every time, so a reused row shows the new item.
                convertView = getLayoutInflater().inflate(R.layout.list, parent, false);
            }
            TextView nameTxt = (TextView) convertView.findViewById(R.id.textView3);
            TextView num = (TextView) convertView.findViewById(R.id.textView2);
            nameTxt.setText(getItem(position).DuaName);
            // Appending "" turns the int id into text, because setText with a bare int would treat
            // it as a string resource id.
            num.setText(getItem(position)._id + "");
            nameTxt.setTypeface(mFont);
            num.setTypeface(mFont);
            return convertView;
        }
    }
}
