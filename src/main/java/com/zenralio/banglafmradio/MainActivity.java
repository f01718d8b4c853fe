/*
 * Main screen of the app: it prepares and reads the local database into a shared list of dua
 * names, shows them in a list under a header row, and wires a navigation drawer, a category
 * overlay, banner and interstitial ads, and an exit dialog. A list tap stores the tapped position
 * in the static poss, counts toward an interstitial, and ends in onAdClosed, which opens Deatls
 * for that entry. Category tiles come from the parallel arrays Cat_Name and Cat_Img and open
 * Catagory with a 1-based index. Back presses close the drawer first and otherwise show the exit
 * dialog.
 */
package com.zenralio.banglafmradio;

import Database.DatabaseHelperClass;
import Database.SuraName;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import gcm.AdmobAd;
import gcm.GCMConstants;
import gcm.GCMRegistration;
import gcm.Utilities;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own drawer listener and as the AdmobAd callback target, so onAdClosed is reached
 * both from the ad helper and directly from the list click handler.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener ,AdmobAd.AdBehaviour {
    /**
     * Filled once in onCreate and read by the list adapter and onAdClosed; being static, it holds
     * the last loaded list across instances of this screen.
     */
    public static ArrayList<SuraName> suraNames ;
    ListView lv ;
    DatabaseHelperClass db;
    /**
     * Holds the ListView position of the last tapped row, header included, or -1 before any tap;
     * onAdClosed does nothing while it is -1.
     */
    public static int poss =-1;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    /**
     * Category labels in the same order as Cat_Img; both hold nine entries, and Cat_MyAdapter
     * indexes them with the same position, so reordering or adding one requires the same change in
     * the other.
     */
    public static String[] Cat_Name={
            "নিত্যদিন","যিকর - ঘুম","সামাজিক","হজ -সিয়াম","কোরআন","সালাত","অনভুতি","ঈমান - সুরক্ষা","অসুস্থতা"
    };
    /**
     * Drawable for each category label, matched by index to Cat_Name.
     */
    int[] Cat_Img ={
            R.drawable.everyday,R.drawable.sleep,R.drawable.socal,R.drawable.hajj,R.drawable.alquran,R.drawable.salat,
           R.drawable.onuvuti,R.drawable.iman,R.drawable.osusto,
    };
    Animation slide_up;
    LinearLayout catagory_layout,favorite_layout;
    RelativeLayout cat_dialog;
    GridView GV;
    FloatingActionButton fab;
     Typeface mFont;
    AdmobAd admob;
    Handler handler;
    AppLovinSdk sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler=new Handler();
        GCMRegistration gcmRegistration = new GCMRegistration(this);
        gcmRegistration.REGISTER_GCM_SERVICE();

        sdk =AppLovinSdk.getInstance(getApplicationContext());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

         db = new DatabaseHelperClass(MainActivity.this);
        // The database is created or copied before it is opened; a failed create is logged and
        // closes the screen, so nothing reads a missing database.
        try {
            // If the database cannot be created, finish plus return keeps the rest of onCreate
            // from running, so none of the views or listeners below are set up.
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        db.openDataBase();
        // If reading fails, suraNames is empty, and the list adapter below receives that value.
        try {
            suraNames = db.getAllDuaNames();

        } catch (Exception e) {
            e.printStackTrace();
            suraNames = new ArrayList<>();
        }
        // The connection is closed right after the read; every later use of the names goes through
        // the in-memory suraNames list, not the database.
        db.close();

        // The fab must be assigned here, before Cat_onClick and cat_show run, because both change
        // its visibility.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(fab, "ACME APPS এর সবগুলো এপ্লিকেশন দেখতে ক্লিক করুন ", Snackbar.LENGTH_LONG)
                        .setAction("GO", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utilities.moreApps(MainActivity.this);
                            }
                        }).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState after adding the listener makes the toolbar's drawer icon match the drawer's
        // current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.inflateMenu(R.menu.activity_main_drawer);
        navigationView.setNavigationItemSelectedListener(this);

        LinearLayout adLayout = (LinearLayout)findViewById(R.id.linearLayoutAdView2);
        AdmobAd.showBannerAd(this,adLayout, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        admob= new AdmobAd(this);
        admob.showInterstitialApp(this, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

        // The same Bengali typeface is applied to every row and category tile by both adapters.
        mFont = Typeface.createFromAsset(getAssets(), "nsban.TTF");
        lv =(ListView)findViewById(R.id.grid);
        LayoutInflater head = getLayoutInflater();
        ViewGroup header = (ViewGroup)head.inflate(R.layout.header_menu, lv, false);
        // The header is passed as not selectable, so it raises no item clicks, yet it still takes
        // ListView position 0 and pushes every row down by one; it is added before setAdapter,
        // which older Android versions require.
        lv.addHeaderView(header, null, false);
        lv.setAdapter(new MyAdapter(this,suraNames));
        // Must run after the header is inflated, since it finds the category and favorite views
        // inside it, and it also loads slide_up, which cat_show needs later.
        Cat_onClick(header);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position includes the header row; for example the first dua is position 1 and
                // maps to suraNames index 0 in onAdClosed.
                poss =position;

                // Show an interstitial every MAX_COUNT clicks, otherwise open the item directly
                GCMConstants.count++;
                // GCMConstants.count is static and shared, so clicks keep counting across visits
                // to this screen; the click that brings it to MAX_COUNT shows the interstitial and
                // resets it to 0, and then the item opens only when onAdClosed is called back.
                if(GCMConstants.count >= GCMConstants.MAX_COUNT){
                    admob.showInterstitial();
                    GCMConstants.count =0;
                }
                else onAdClosed();
            }
        });


    }

    /**
     * Opens the detail screen for the last tapped row, either right after a click or once the
     * interstitial is dismissed.
     */
    @Override
    public void onAdClosed() {
        // Positions are offset by one because of the list header
        if(poss!=-1) {
            // Deatls receives the entry through its static fields as well as the Bundle: the
            // entry's _id, its 0-based index in suraNames, and its name under the "url" key.
            Deatls._id = suraNames.get(poss - 1)._id;
            Deatls.poss = poss - 1;
            Bundle basket = new Bundle();
            basket.putString("url", suraNames.get(poss - 1).DuaName);
            Intent a = new Intent(MainActivity.this, Deatls.class);
            a.putExtras(basket);

            startActivity(a);
        }
    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * Closing an open drawer takes priority over leaving the screen; only a closed drawer falls
     * through to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /** Menu item click destination setter */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the drawer_open item is handled here; every other menu item is passed to the
        // superclass and its result returned.
        boolean retValue;
        int id = item.getItemId();
        if (id == R.id.drawer_open)
        {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            retValue = true;
        }
        else retValue = super.onOptionsItemSelected(item);
        return retValue;
    }

    /**
     * Each branch starts one action; afterwards the drawer is closed and true returned for any
     * item, including ids not listed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id==R.id.catagory) {
            cat_show();

        }else if (id == R.id.favorite) {
            startActivity(new Intent(MainActivity.this,Favorite.class));

        } else if (id == R.id.nav_more_apps) {
            Utilities.moreApps(MainActivity.this);

        } else if (id == R.id.nav_rate) {
            Utilities.rateUs(MainActivity.this);

        } else if (id == R.id.nav_share) {
            Utilities.shareUs(MainActivity.this);
        }
        else   if (id == R.id.email) {
            Utilities.EmailSend(MainActivity.this);
        }
        else   if (id == R.id.facbook) {
            Utilities.FacebookPage(MainActivity.this);
        }
        else   if (id == R.id.nav_update_check) {
            // The update check leads to the same place as Rate Us, the rateUs helper.
            Utilities.rateUs(MainActivity.this);

        } else if (id == R.id.web) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE); //data can be accessed by web browser
            intent.setData(Uri.parse("http://www.acmeapps.example"));
            startActivity(intent);
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Only the press of the back key is intercepted; every other key, and any other action on the
     * back key, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                {
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(Gravity.START))
                    {
                        drawer.closeDrawer(Gravity.START);
                        // Consumed, so the key's release does not go on to leave the screen.
                        return true;
                    }
                    // Returning true without passing to the superclass stops the default back
                    // handling for this press, so the exit dialog takes the place of leaving the
                    // screen.
                    showAlertForExit();
                    return true;

                }
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Three buttons: Rate Us and More Apps run a helper and close the dialog, leaving the screen
     * open, while Exit tries an AppLovin interstitial and then finishes the screen.
     */
    private void showAlertForExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setIcon(R.drawable.question_mark);
        builder.setTitle("Exit Note")
                .setMessage("এপ্লিকেশন টি পছন্দ হলে আপনার মূল্যবান কমেন্ট ও রেটিং দিয়ে আমাদের অনুপ্রেরণা দিতে ভুলবেন না। তাহলেই আমাদের কষ্ট সার্থক হবে। ধন্যবাদ।")
                .setCancelable(true)
                .setPositiveButton("Rate US :-)",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Utilities.rateUs(MainActivity.this);
                                dialog.cancel();

                            }
                        })
                .setNegativeButton("EXIT? :-(",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The dialog is cancelled before the ad is shown, so it does not
                                // stay on top of the interstitial.
                                dialog.cancel();
                                // Call into the SDK to show an ad
                                if ( AppLovinInterstitialAd.isAdReadyToDisplay( MainActivity.this ) )
                                {
                                    // A new ad dialog is created and given its listeners on every
                                    // exit, only when the SDK reports an ad ready; otherwise the
                                    // not-ready message is logged.
                                    interstitialAdDialog = AppLovinInterstitialAd.create( sdk, MainActivity.this );

                                    interstitialAdDialog.setAdLoadListener( new AppLovinAdLoadListener()
                                    {
                                        @Override
                                        public void adReceived(AppLovinAd appLovinAd) {
                                            // Ad is ready for display
                                            log( "Interstitial loaded" );
                                        }

                                        @Override
                                        public void failedToReceiveAd(int errorCode) {
                                            // Couldn't get an ad
                                            if ( errorCode == 204 )
                                            {
                                                log( "No-fill: No ads are currently available for this device/country" );
                                            }
                                            else
                                            {
                                                log( "Interstitial failed to load with error code " + errorCode );
                                            }
                                        }
                                    } );

                                    // To receive updates from the ad view, assign listeners to the interstitial ad dialog object.
                                    interstitialAdDialog.setAdDisplayListener( new AppLovinAdDisplayListener()
                                    {
                                        @Override
                                        public void adDisplayed(AppLovinAd appLovinAd)
                                        {
                                            // Interstitial ad was displayed
                                            log( "Interstitial Displayed" );

                                        }

                                        @Override
                                        public void adHidden(AppLovinAd appLovinAd)
                                        {
                                            // Interstitial ad was hidden
                                            log( "Interstitial Hidden" );
                                        }
                                    } );

                                    interstitialAdDialog.setAdClickListener( new AppLovinAdClickListener()
                                    {
                                        @Override
                                        public void adClicked(AppLovinAd appLovinAd)
                                        {
                                            // Ad was clicked
                                            log( "Interstitial Clicked" );
                                        }
                                    } );

                                    interstitialAdDialog.setAdVideoPlaybackListener( new AppLovinAdVideoPlaybackListener()
                                    {
                                        @Override
                                        public void videoPlaybackBegan(AppLovinAd appLovinAd)
                                        {
                                            // Video ad playback began
                                            log( "Video Started" );
                                        }

                                        @Override
                                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean wasFullyViewed)
                                        {
                                            // Video ad playback ended
                                            log( "Video Ended" );
                                        }
                                    } );

                                    // Show the ad
                                    interstitialAdDialog.show();
                                }
                                else
                                {
                                    // No ad currently available, take action accordingly
                                    log( "Interstitial not ready for display.\nPlease check SDK key or internet connection." );
                                }


                                // The screen finishes after the ad branch whether an ad was shown
                                // or not.
                                MainActivity.this.finish();

                            }
                        })
                        .setNeutralButton("MORE APPS!!!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utilities.moreApps(MainActivity.this);
                                        dialog.cancel();

                                    }})
                        .create()
                        .show();
    }
    protected void log(String message)
    {
    }

    /**
     * Connects the header's two shortcuts and the category overlay: favorites opens Favorite,
     * category opens the overlay, and a tap on the overlay itself hides it and shows the fab
     * again.
     */
    void Cat_onClick(ViewGroup header){
        catagory_layout =(LinearLayout)header.findViewById(R.id.catagory);
        favorite_layout= (LinearLayout)header.findViewById(R.id.favorite);
        cat_dialog =(RelativeLayout)findViewById(R.id.Cat_Dialog);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,Favorite.class));
            }
        });
        cat_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat_dialog.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);

            }
        });
        catagory_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cat_show();

            }
        });
    }
    /**
     * Shows the overlay and hides the fab, which is shown again only by a tap on the overlay; the
     * grid's adapter and click listener are set anew on each call, and the grid slides in each
     * time.
     */
    void cat_show(){
        cat_dialog.setVisibility(View.VISIBLE);
        fab.setVisibility(View.GONE);
        GV =(GridView)findViewById(R.id.cat_gridview);
        GV.setAdapter(new Cat_MyAdapter(this,Cat_Name));
        GV.startAnimation(slide_up);
        GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Catagory gets a 1-based index; for example the first tile, নিত্যদিন at position
                // 0, sets 1.
                Catagory.poss=position+1;
               startActivity(new Intent(MainActivity.this,Catagory.class));
            }
        });
    }
    /**
     * Row adapter for the dua list; it stores rows in a holder set as the view's tag so
     * findViewById runs only when a row view is first inflated.
     */
    private class MyAdapter extends ArrayAdapter<SuraName> {
        private Context context;
        LayoutInflater inflater;

        /**
         * The list is passed to the superclass, so getCount follows its size; with an empty list
         * the ListView shows only the header.
         */
        public MyAdapter(Context con, ArrayList values) {
            super(con, R.layout.list, values);
            this.context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        /**
         * Position here counts adapter items only, without the header, so it indexes suraNames
         * directly with no offset, unlike the click handler.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list, null);

                holder.nameTxt = (TextView) convertView.findViewById(R.id.textView3);
                holder.num =(TextView)convertView.findViewById(R.id.textView2);
                holder.list_img  =(ImageView)convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);

            } else {
                // A recycled row comes back with its tag, so the holder's views are reused instead
                // of looked up again.
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are read from the static suraNames, the same list given to the constructor, so
            // the shown text matches the adapter's count.
            holder.nameTxt.setText(suraNames.get(position).DuaName);
            // The number shown is the entry's _id turned into text, not the row's position.
            holder.num.setText(suraNames.get(position)._id+"");
            holder.nameTxt.setTypeface(mFont);
            holder.num.setTypeface(mFont);
           
            return convertView;
        }
    }

    /**
     * Cached views for a dua row: name, id number and an image that this adapter does not set.
     */
    class ViewHolder {
        TextView nameTxt,num;
        ImageView list_img;
    }

    /**
     * Cached views for a category tile: its label and its image.
     */
    class Cat_ViewHolder {
        TextView nameTxt;
        ImageView list_img;
    }

    /**
     * Grid adapter for the category overlay; it uses the same tag-based holder reuse as the dua
     * list adapter.
     */
    private class   Cat_MyAdapter extends ArrayAdapter<String> {
        private Context context;
        LayoutInflater inflater;

        public Cat_MyAdapter(Context con, String[] values) {
            super(con,R.layout.cat_list, values);
            this.context = con;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Cat_ViewHolder holder;
            if (convertView == null) {
                holder = new Cat_ViewHolder();
                convertView = inflater.inflate(R.layout.cat_list, null);

                holder.nameTxt = (TextView) convertView.findViewById(R.id.textView3);
                holder.list_img  =(ImageView)convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (Cat_ViewHolder) convertView.getTag();
            }
            // Label and image are both read by the same position from Cat_Name and Cat_Img, which
            // keeps each tile's text and picture in step.
            holder.nameTxt.setText(Cat_Name[position]);
            holder.nameTxt.setTypeface(mFont);
            // Picasso loads the drawable by resource id into the recycled ImageView, so a reused
            // tile gets the image for its new position.
            Picasso.with(MainActivity.this).load(Cat_Img[position]).into(holder.list_img);

            return convertView;
        }
    }

}
