/*
 * Hosts the game inside an Android activity and links it to the platform's ads, promotions,
 * storage and online solver. onCreate builds a root RelativeLayout holding the game view, and
 * hidden promo and banner layouts are added on top of it. The game talks back through onResult
 * with an integer code. Code 23 imports saved levels on the calling thread, and every other code
 * is posted to the UI thread and dispatched by handleMessage. Interstitials are rate-limited by
 * lastAdTime and fall back to the helper's ads and then to the promo manager, whose item list
 * drives a scrolling row of icons filled by the image loader.
 */
package com.seltetix.unblock.car;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.seltetix.imageloader.ImageCallback;
import com.seltetix.imageloader.ImageLoader;
import com.seltetix.storage.PromoUtils;
import com.seltetix.click.PromotionItem;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.promo.PromoCallback;
import com.seltetix.promo.PromoManager;
import com.seltetix.ui.layout.LevelData;
import com.seltetix.unblock.car.ads.AdBanner;
import com.seltetix.unblock.car.ads.AppFlags;
import com.seltetix.unblock.car.ads.AppStore;
import com.seltetix.unblock.car.ads.DeviceMemory;
import com.seltetix.unblock.car.ads.InterstitialAds;
import com.seltetix.unblock.car.ads.PublisherStore;
import com.seltetix.unblock.car.ads.ScreenUtils;
import com.seltetix.unblock.car.data.Level;
import com.seltetix.unblock.car.data.LevelDatabase;
import com.seltetix.unblock.car.data.PreferenceStore;
import com.seltetix.unblock.car.solver.Base36Codec;
import com.seltetix.unblock.car.solver.SolverThread;
import com.seltetix.unblock.game.GameApp;
import com.seltetix.unblock.game.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as the game's listener, the promo manager's listener and the image loader's callback,
 * so all three report back through methods of this activity.
 */
public class AndroidLauncher extends AndroidApplication implements PromoCallback,ResultCallback,ImageCallback {
    private final String TAG = "AndroidLauncher";
    GameApp gameView;
    PromoManager promoManager;
    ImageLoader imageLoader;
    /**
     * Pixel size computed in onCreate; it also sets the game's grid size, the promo box padding
     * and the icon row height.
     */
    int iconSize;
    /**
     * Row of promo icons built by onItemsChanged; it stays null until the first item list arrives,
     * which is why message 7 checks it.
     */
    HorizontalScrollView iconScroll;
    public InterstitialAds adHelper;
    RelativeLayout rootLayout;
    private int screenWidth;
    private int screenHeight;
    private LevelDatabase levelDatabase;
    private PreferenceStore preferenceStore;
    /**
     * Time of the last shown interstitial in epoch milliseconds; it is set in onCreate, so even
     * the first interstitial has to wait out the interval.
     */
    private long lastAdTime;
    private RelativeLayout promoLayout;
    private RelativeLayout bannerLayout;
    /**
     * Set only when the API level check in onCreate passes, so session calls are skipped on
     * devices where the agent was never initialised.
     */
    private boolean flurryEnabled =false;

    private InterstitialAd interstitialAd;
    private com.google.android.gms.plus.PlusOneButton promoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        config.useAccelerometer = false;




        rootLayout = new RelativeLayout(this);
        rootLayout.setKeepScreenOn(true);
        // Screen size must be read before iconSize, which compares the pixel width against 600: a
        // 720-pixel-wide screen gets 90 dp converted to pixels, and a 480-pixel one gets 50 dp.
        initScreenSize();
        iconSize = (int)ScreenUtils.dpToPx((screenWidth >= 600)?90:50, this);

        gameView = new GameApp();
        gameView.setGridSize(iconSize);


        preferenceStore=new PreferenceStore(this);
        gameView.setListener(this);




        // The memory class in MB is handed to the game.
        int memoryClass = DeviceMemory.getInstance(this).memoryClassMb;
        gameView.memoryClass = memoryClass;

        // The backend creates the rendering view for the game with this config; it is the first
        // child of rootLayout, so layouts added later are drawn over it.
        View gameRootView=initializeForView(gameView, config);//AndroidApplication
        rootLayout.addView(gameRootView);



        setContentView(rootLayout);

        imageLoader = new ImageLoader(this);
        imageLoader.setCallback(this);

        loadInterstitial();
        adHelper = new InterstitialAds(this);
        // createPromoLayout depends on rootLayout and iconSize, which are both set above.
        createPromoLayout();

        lastAdTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) // means 2.3.3 +
        {
            FlurryAgent.init(this,getString(R.string.flurry_id));
            flurryEnabled=true;
        }





    }

    /**
     * Copies every stored level into the preference store as a "moves,time,stars" string; for
     * example, moves 12, time "1:05" and 3 stars give "12,1:05,3". Levels not yet completed are
     * then reset by id. Setting the has-data flag at the end is what stops code 23 from importing
     * a second time.
     */
    private void addStoreItems() {
        ArrayList<Level> storeItems = levelDatabase.loadLevels();
        for(int i=0;i<storeItems.size();i++) {
            boolean isCompleted = storeItems.get(i).completed;
            int id = storeItems.get(i).id;
            int moves = storeItems.get(i).moves;
            int stars = storeItems.get(i).stars;
            String time = storeItems.get(i).time;
            preferenceStore.saveLevelData(id, moves + "," + time + "," + stars);
            if (!isCompleted) {
                preferenceStore.resetLevel(id);
            }
        }

        preferenceStore.setHasData(true);

    }


    /**
     * Builds the hidden, padded box that holds the +1 button, vertically centred at the left edge;
     * message 9 toggles it. With iconSize 90 the padding is 18 pixels on each side.
     */
    private void createPromoLayout() {
        promoLayout=new RelativeLayout(this);
        promoLayout.setBackgroundResource(R.drawable.square);
        int padding= iconSize/5;
        promoLayout.setPadding(padding,padding,padding,padding);

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        promoLayout.setGravity(Gravity.CENTER);
        adParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        promoView = new com.google.android.gms.plus.PlusOneButton(this);
        promoView.setSize(2);
        promoLayout.addView(promoView);

        promoLayout.setVisibility(View.GONE);
        rootLayout.addView(promoLayout, adParams);

    }

    /**
     * Triggered by message 20; it picks a store id from the build flags, checked in order so the
     * first true flag wins.
     */
    private void startAdsCycle() {
        promoManager = PromoManager.getInstance();
        promoManager.setListener(this); // this implements promo callback

        // store ids: 1 Google Play, 2 Samsung, 3 Amazon, 4 any other
        int storeId=4;
        if (AppFlags.googlePlayStore)
            storeId=1;
        else if (AppFlags.samsungStore)
            storeId=2;
        else  if (AppFlags.amazonStore)
            storeId=3;
        else
            storeId=4;

        promoManager.init(this, storeId, screenWidth, screenHeight);

    }

    /**
     * Each call replaces interstitialAd with a fresh instance and starts loading it. The close
     * listener calls this method again, so after every shown ad a new one is already loading. Load
     * failures are not handled here; reloadAds retries on the next request.
     */
    public void loadInterstitial() {
        String interstitialAdUnitId = getString(R.string.interstitial_ad_id);
        interstitialAd = new InterstitialAd(this); // create a new one each time.
        interstitialAd.setAdUnitId(interstitialAdUnitId);

        // set listener to get notified about failure to load ad or when ad is closed
        AdRequest adRequest = new AdRequest.Builder().build();
        // load a new interstitial
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int arg0) {
                super.onAdFailedToLoad(arg0);
                // on error to load
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // when ad is closed
                Log.e("onAdClosed", "admob interestitial onAdClosed");
                loadInterstitial(); // reload new interstitial
            }
        });

    }

    /**
     * Adds the banner container, hidden until message 19, and hands it to AdBanner. Its height is
     * the screen height minus bannerHeight, with a bottom margin of bannerHeight, and bottom
     * gravity places its content at the lower edge. For example, screenHeight 800 and bannerHeight
     * 100 give a 700-pixel box with a 100-pixel margin.
     */
    private void createBannerLayout(Integer bannerHeight) {
        bannerLayout=new RelativeLayout(this);
        bannerLayout.setVisibility(View.GONE); // By default hide it.

        int bannerY=screenHeight-bannerHeight;
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(screenWidth,
                        bannerY);
        adParams.bottomMargin=bannerHeight;

        bannerLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rootLayout.addView(bannerLayout, adParams);
        AdBanner.showBanner(this,bannerLayout);
    }



    private void initScreenSize() {
        readScreenMetrics();
    }

    /**
     * Reads the default display's size in pixels, which is used for icon sizing, the banner box
     * and the promo manager.
     */
    private void readScreenMetrics() {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }



    @Override
    public Object onResult(final int what, final Object data) {
        if (what == 23) { // load stored level data
            levelDatabase = LevelDatabase.getInstance(this);
            if (!preferenceStore.hasData()) {
                addStoreItems();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleMessage(what,data);

                }
            });
        }
        return data;
    }

    /**
     * The type of data depends on the code: an Integer banner height for 2, a String for 22, a
     * Boolean for 7, 9 and 19, and LevelData for 21. Codes not listed are ignored.
     */
    private void handleMessage(int what, Object data) {
        switch (what) {
            case 2: // create the banner layout
                createBannerLayout((Integer)data);
                break;
            case 3: // show interstitial
               showInterstitialIfReady();
                break;
            case 20: // start the promo manager
                startAdsCycle();
                break;
            // Code 5 opens the app's own store page, and code 6 opens the publisher's page.
            case 5:
                AppStore.openAppStore(this);
                break;
            case 6:
                PublisherStore.openPublisherStore(this);
                break;
            case 22:
                Toast.makeText(this,(String) data, Toast.LENGTH_SHORT).show();
                break;
            case 7: // promo icons visibility
                if(iconScroll!=null) {
                    if ((Boolean) data)
                        iconScroll.setVisibility(View.VISIBLE);
                    else{
                        iconScroll.setVisibility(View.GONE);
                    }
                }
                break;
            case 9: // promo layout visibility
                if (promoLayout != null) {
                    if ((Boolean) data)
                        promoLayout.setVisibility(View.VISIBLE);
                    else
                        promoLayout.setVisibility(View.GONE);
                }
                break;
            case 21: { // solve the level online
                LevelData l = (LevelData) data;
                if (ScreenUtils.isOnline(this)) {
                    // The grid is flattened to bytes and sent base-36 encoded as the "b_arr" query
                    // parameter. The solver reports back to l.listener from its own thread.
                    byte[] bytes = Utils.flattenGrid(l.grid);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("b_arr", Base36Codec.encode(bytes).toString());

                    SolverThread thread = new SolverThread(PromoUtils.toQueryString(map));
                    thread.setListener(l.listener);
                    thread.start();
                } else {

                    // Without a network connection no solver thread starts, and the level's
                    // listener receives onFailed with code 2 at once.
                    l.listener.onFailed(2);
                }
                break;
            }
            case 19: // banner layout visibility
                if (bannerLayout != null) {
                    if ((Boolean) data)
                        bannerLayout.setVisibility(View.VISIBLE);
                    else
                        bannerLayout.setVisibility(View.GONE);
                }
                break;
			default:break;

		}

	}

    /**
     * Compares whole seconds since lastAdTime against a 60-second interval. For example, 45,000 ms
     * elapsed gives a diff of 45 and false, while 61,500 ms gives 61 and true.
     */
    private boolean isAdTimeUp() {
        int interval = 60;
        int diff = (int) ((System.currentTimeMillis() - lastAdTime) / 1000);
        Log.e("Ad Timer ", diff + " seconds passed");
        return (diff >= interval);
    }



    /**
     * A loaded interstitial is shown only once the interval has passed, and showing it restarts
     * the timer. In every other case reloadAds runs instead, so a request that comes too early or
     * before loading finishes can still lead to the helper's ad or a promo.
     */
    private void showInterstitialIfReady() {
        if ((interstitialAd != null)&&interstitialAd.isLoaded()) {
            if (isAdTimeUp()) {
                lastAdTime = System.currentTimeMillis();
                interstitialAd.show();
                return;
            } else {
                reloadAds();// reload the ad for next time if time isn't up.
                return;
            }
        } else {
            reloadAds(); // try to reload for next time
            return;
        }
    }


    /**
     * Starts a new interstitial load if the current one has not finished. It then tries the
     * helper's interstitial and, if that reports nothing shown, the promo manager's ad.
     */
    private void reloadAds() {
        if ((interstitialAd != null)&&!interstitialAd.isLoaded()) {
            loadInterstitial(); //re load interestitial if not yet done.
        }

        if (!adHelper.showInterstitial()) {
            showAdIfReady(); // if a promo is available
        }
    }

    private void showAdIfReady() {
        if (promoManager.isReady())
            promoManager.show(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (promoManager != null)
            promoManager.destroy();
        if(imageLoader!=null)
            imageLoader.clearCache();
        if(levelDatabase!=null){
            levelDatabase.close();
        }
    }

    @Override
    public void onPromoReady() {

    }

    @Override
    public void onItemsChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; each item-list change adds a new row to rootLayout, and
                // iconScroll points to the newest row. Row height is 1.5 times iconSize, each icon
                // box is 90 percent of that, and its left margin is a fifth of the box: iconSize
                // 90 gives 135, 121 and 24 pixels.
                int iconScrollHeight=(int) (iconSize*1.5f);


                iconScroll = new HorizontalScrollView(AndroidLauncher.this);
                iconScroll.setHorizontalScrollBarEnabled(false);
                RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, iconScrollHeight);
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconScroll.setLayoutParams(param);


                LinearLayout layout=new LinearLayout(AndroidLauncher.this);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setOrientation(LinearLayout.HORIZONTAL); // horizontal..


                // now create image views according to icon size
                int noIcons=promoManager.promoItems.size();

                int imageBoxSize = (int) (iconScrollHeight*0.9f);
                int iconMargin= imageBoxSize/5; //left |right
                for(int i=0;i<noIcons;i++){
                    ImageView iconImage=new ImageView(AndroidLauncher.this);

                    LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(imageBoxSize,imageBoxSize);
                    param2.leftMargin=iconMargin;

                    iconImage.setClickable(true);
                    iconImage.setOnClickListener(iconClickListener);
                    iconImage.setLayoutParams(param2);
                    iconImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    PromotionItem promo=promoManager.promoItems.get(i);
                    // The tag carries the item for the click listener and for onImageLoaded.
                    iconImage.setTag(promo);
                    // The icon stays hidden until onImageLoaded receives a bitmap for it.
                    iconImage.setVisibility(View.GONE); // initally set as gone
                    imageLoader.displayImage(promo.imageUrl, iconImage);

                    layout.addView(iconImage);
                }

                iconScroll.addView(layout);
                rootLayout.addView(iconScroll);

                PromoManager.log("Size " + promoManager.promoItems.size() + "hhh " + iconScrollHeight);
                // The new row is hidden at once when the game reports state 3.
                if(gameView.getState()==3){
                    iconScroll.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Reads the PromotionItem from the icon's tag, set in onItemsChanged, and passes it to the
     * manager's click tracker.
     */
    View.OnClickListener iconClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            promoManager.clickTracker.trackClick((PromotionItem) view.getTag(), AndroidLauncher.this,promoManager);

            Toast.makeText(AndroidLauncher.this,"Please wait... opening store ",Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onImageLoaded(final ImageView view,final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switches to the UI thread before touching the view. A bitmap makes the icon
                // visible, while a null bitmap schedules another displayImage for the same URL on
                // that view 5 seconds later.
                final PromotionItem item=(PromotionItem) view.getTag();
                if(bitmap!=null){
                    view.setImageBitmap(bitmap);
                    view.setVisibility(View.VISIBLE);
                    PromoManager.log("Successfully downloaded icon "
                            + item.clickKey);
                }else{
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PromoManager.log("Re Downloading Icon "
                                    + item.imageUrl);
                            imageLoader.displayImage(item.imageUrl,view);
                        }
                    },5000);
                }

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // The analytics session ends only when the agent was initialised and analytics are
        // enabled, which is the same condition onStart checks.
        if(flurryEnabled&& ScreenUtils.isAnalyticsEnabled()) {
            FlurryAgent.onEndSession(this);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the ad SDK that the activity has started and caches an interstitial for the "Game
        // Over" location.
        com.chartboost.sdk.Chartboost.onStart(this);
        com.chartboost.sdk.Chartboost.cacheInterstitial("Game Over");
        if(flurryEnabled&& ScreenUtils.isAnalyticsEnabled()) {

            FlurryAgent.onStartSession(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.chartboost.sdk.Chartboost.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        com.chartboost.sdk.Chartboost.onResume(this);
        // Re-initialises the +1 button with the app's store URL and request code 0 every time the
        // activity resumes.
        if (promoView != null) {
            promoView.initialize(
                    "https://market.android.com/details?id=com.seltetix.unblock.car", 0
            );
        }

    }
}
