/*
 * Runs the main screen. On start it reads the display size and checks connectivity once; when
 * online it starts two background XML loads whose results land in shared static lists.
 * NewAppsLoadTask filters AppDataStore.featuredApps down to apps not installed on the device and
 * then binds AppAdapter to the horizontal list. AdsLoadTask copies parsed entries into this
 * class's featuredApps, which the exit dialog shows as four promoted apps. Storage permission is
 * requested on Android M and later, and a denial keeps bringing back a settings prompt on each
 * resume.
 */
package com.midevex.lovedoors3d;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    /**
     * Scales a view between 100% and 90% around its centre, forever. It is static so the exit
     * dialog's four images share one instance, built in onCreate and rebuilt in initViews.
     */
    public static Animation pulseAnimation;
    /**
     * Set when the user is sent to app settings from the permission dialog; once set, every later
     * onResume rechecks the storage permission.
     */
    boolean returnedFromSettings = false;
    /**
     * Package names of non-system installed apps, refilled by NewAppsLoadTask just before it
     * filters the list.
     */
    ArrayList<String> installedPackageNames = new ArrayList<>();
    RecyclerView appRecyclerView;
    FrameLayout bannerFrame;
    ConnectionDetector connectionDetector;
    /**
     * Connectivity snapshot taken once in onCreate. Menu actions, banner loading, exit-dialog
     * clicks and the back key all use this value rather than checking again.
     */
    boolean isOnline;
    Toolbar toolbar;
    /**
     * Being final with a constant initializer makes this a compile-time constant, which is what
     * allows it as a case label in onRequestPermissionsResult.
     */
    private final int storagePermissionRequestCode = 0;
    private Dialog exitDialog;
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Static pixel sizes read by AppAdapter; set at the end of onCreate and read again from
     * resources each time exit() runs.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set to this activity in onCreate; AppAdapter uses it for Glide and getUserPackageNames uses
     * it for the PackageManager.
     */
    public static Context appContext;
    /**
     * Created only when online at start. AdsLoadTask appends to it and the exit dialog reads its
     * first four entries. It is a different list from AppDataStore.featuredApps, which drives the
     * recycler.
     */
    public static ArrayList<AppEntry> featuredApps;

    /**
     * Holds the last MainActivity to run initViews.
     */
    public static MainActivity instance;

    RelativeLayout wallpaperButton;

    /**
     * True when the package's application flags include FLAG_SYSTEM.
     */
    private boolean isSystemApp(PackageInfo appInfo){
        return (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Sizes and wires the views. It runs after the connectivity check and task startup in
     * onCreate, so isOnline is already known when deciding whether to load the banner.
     */
    private void initViews(){

        Log.e("","ONCREATE");
        instance=this;
        findViewById(R.id.bannerspace);
        RelativeLayout aboveLayout = (RelativeLayout) findViewById(R.id.aboverel);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        windowHeight=metrics.heightPixels;
        windowWidth=metrics.widthPixels;
        // The top block takes half the window height, e.g. 960 px on a 1920 px tall window.
        aboveLayout.getLayoutParams().height = windowHeight/2;
        // Replaces the animation built in onCreate. This copy also reverses each cycle, so views
        // shrink to 90% and grow back instead of snapping back to full size.
        pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        wallpaperButton = (RelativeLayout) findViewById(R.id.setwallpaper);

        // The button is half the window wide and one eighth of the width tall: 540 x 135 px on a
        // 1080 px wide window.
        wallpaperButton.getLayoutParams().height = windowWidth / 8;
        wallpaperButton.getLayoutParams().width = windowWidth / 2;

        if (isOnline) {
            loadBannerAd();
        }
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        appRecyclerView = (RecyclerView) findViewById(R.id.app_recyclerview);
        appRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // Positions index AppDataStore.featuredApps, the same list AppAdapter renders, so a tap
        // opens the matching entry's URL with ACTION_VIEW.
        appRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, appRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppDataStore.featuredApps.get(position).getAppUrl())));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        wallpaperButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system live wallpaper picker by its action string, with request code
                // 0.
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * Walks every installed package and keeps the names of those not flagged as system apps; only
     * the package name goes into the result. It needs appContext, which onCreate sets before any
     * task can post back.
     */
    private ArrayList<String> getUserPackageNames(){

        ArrayList<String> packageNames = new ArrayList<>();

        final PackageManager pm = appContext.getPackageManager();

        //get a list of installed apps.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i=0; i<packages.size(); i++){
            PackageInfo p = packages.get(i);
            if (!isSystemApp(p)){
                String appName = p.applicationInfo.loadLabel(appContext.getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(appContext.getPackageManager());
                Bitmap iconBitmap=(icon instanceof BitmapDrawable) ? ((BitmapDrawable)icon).getBitmap() : null;
                String packageName=p.packageName;
                String appOriginalPackageName=p.applicationInfo.publicSourceDir;
                Log.e("       PackageName   "," info  "+packageName);
                packageNames.add(packageName);
            }
        }

        return packageNames;
    }

    /**
     * Replaces any previous banner. The frame is emptied before a fresh AdView is added, so the
     * calls from initViews and then onResume on first start leave one banner, not two. Any
     * exception is swallowed and the banner is simply not shown.
     */
    private void loadBannerAd() {
        try {


            RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.bannerspace);
            relativeLayout.getLayoutParams().height= SpalshActivity.dpToPx(5);


            LinearLayout bannerLay = (LinearLayout) findViewById(R.id.banner_lay);
            bannerLay.setVisibility(View.VISIBLE);

            AdView bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            bannerFrame = (FrameLayout) findViewById(R.id.banner);
            bannerFrame.removeAllViews();
            bannerFrame.addView(bannerAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception e) {
        }

    }

    /**
     * Parses a remote XML list on a background thread. onPostExecute then copies
     * AppDataStore.parsedApps into featuredApps on the main thread.
     */
    public class AdsLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean succeeded = true;
            try {
                String apiUrl = "http://vendor.example/lwp2.xml";
                AppListParser api = new AppListParser();
                // parse the data located at the specified url
                api.parseXmlData(apiUrl);

            } catch (Exception e) {
                // A parse failure only changes the returned flag. onPostExecute ignores that flag
                // and decides from parsedApps alone.
                succeeded = false;
            }

            return succeeded;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);


            // Entries are appended only when at least four exist, matching the exit dialog's four
            // slots; with three or fewer, featuredApps is left as it was. featuredApps is non-null
            // here because this task is started only after onCreate creates it.
            if (AppDataStore.parsedApps != null && AppDataStore.parsedApps.size() >= 4) {
                featuredApps.addAll(AppDataStore.parsedApps);
            }

        }
    }


    /**
     * Non-cancelable prompt. Ok opens this app's settings page and sets returnedFromSettings, so
     * onResume shows the prompt again while the permission is still denied. Exit finishes the
     * activity.
     */
    private void showStoragePermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(false);
        builder.setTitle("App requires Storage permissions to work perfectly..!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnedFromSettings = true;
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        builder.show();
    }


    /**
     * Returns true if write storage access is already granted. Otherwise it starts the system
     * request and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    storagePermissionRequestCode);
            return false;

        } else {
            return true;
        }
    }


    /**
     * Static adapter over AppDataStore.featuredApps. It reads the static screenWidth and
     * appContext, so both must be set before it binds. That holds because it is attached only in
     * NewAppsLoadTask.onPostExecute, after onCreate has returned.
     */
    public static class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        @Override
        public int getItemCount() {

            return AppDataStore.featuredApps.size();
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // Icon and label are one sixth of the screen width, so the icon is a 180 px square on
            // a 1080 px screen.
            holder.image.getLayoutParams().height = screenWidth / 6;
            holder.image.getLayoutParams().width = screenWidth / 6;
            holder.title.getLayoutParams().width = screenWidth / 6;
            Log.e("Info", "Info ==>" + (screenWidth / 3) + AppDataStore.featuredApps.get(position).getImgUrl());

            // Shows ic_stub while loading and the launcher icon if the image URL fails.
            Glide.with(appContext)
                    .load(AppDataStore.featuredApps.get(position).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_launcher)
                    .into(holder.image);

            holder.title.setText(AppDataStore.featuredApps.get(position).getAppName());
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_adapter, parent, false);
            } catch (Exception error) {
                Log.e("Info", "Info ==>" + (error.getMessage()));
            }

            return new AppViewHolder(view);
        }


        /**
         * Holds the label and icon views, looked up once per inflated row.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView image;

            public AppViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.textView);
                image = (ImageView) itemView.findViewById(R.id.imageView);
            }


        }
    }

    /**
     * Builds and shows the exit dialog. Sizes come from the current screen: with 1080 x 1920,
     * dialogWidth = 1080 - 108 = 972 and dialogHeight = 1920 - 80 = 1840, which the blocks below
     * divide up.
     */
    public void exit() {

        exitDialog = new Dialog(MainActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.newexit);

        // Reads the screen size again, which also updates the static values that AppAdapter uses.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        dialogWidth = screenWidth - screenWidth / 10;
        dialogHeight = screenHeight - screenHeight / 24;

        ViewGroup.LayoutParams exitLayoutParams = exitDialog.findViewById(R.id.exitlinear).getLayoutParams();


        // With 1840 this gives 1840 / 1.3 = 1415 px after truncation.
        exitLayoutParams.height = (int) (dialogHeight / 1.3);


        LinearLayout linear442 = (LinearLayout) exitDialog.findViewById(R.id.linear442);
        linear442.getLayoutParams().width = dialogWidth;

         // Integer division happens first: 1840/10 = 184, plus (int)(153 * 4.5) = 688, gives 872
         // px.
         linear442.getLayoutParams().height = (dialogHeight / 10) + (int) ((dialogHeight / 12) * 4.5);


        LinearLayout linear22 = (LinearLayout) exitDialog.findViewById(R.id.linear22);

        linear22.getLayoutParams().width = dialogWidth;
        // 1840/12 = 153, times 6 gives 918 px.
        linear22.getLayoutParams().height = (dialogHeight / 12) * 6;

        RelativeLayout real12 = (RelativeLayout) exitDialog.findViewById(R.id.real12);
        real12.getLayoutParams().width = dialogWidth;

        // 1840/15 = 122, times 1.5 gives 183 px for each of these two rows.
        real12.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.5);
        RelativeLayout real22 = (RelativeLayout) exitDialog.findViewById(R.id.real22);
        real22.getLayoutParams().width = dialogWidth;

        real22.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.5);


        ImageView firstImage = (ImageView) exitDialog.findViewById(R.id.firstImage);
        // Each promo image is a square a third of the dialog width less 20 px: 324 - 20 = 304 px.
        firstImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        firstImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        ImageView secondImage = (ImageView) exitDialog.findViewById(R.id.secondImage);
        secondImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        secondImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        ImageView thirdImage = (ImageView) exitDialog.findViewById(R.id.thirdImage);
        thirdImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        thirdImage.getLayoutParams().height = (dialogWidth / 3) - 20;

        ImageView fourthImage = (ImageView) exitDialog.findViewById(R.id.fourthImage);
        fourthImage.getLayoutParams().width = (dialogWidth / 3) - 20;
        fourthImage.getLayoutParams().height = (dialogWidth / 3) - 20;


        Button exitButton = (Button) exitDialog.findViewById(R.id.exitImage);
        // Exit and cancel buttons are 243 x 162 px for a 972 px dialog width.
        exitButton.getLayoutParams().width = (dialogWidth / 4);
        exitButton.getLayoutParams().height = (dialogWidth / 6);


        Button cancelButton = (Button) exitDialog.findViewById(R.id.cancelImage);
        cancelButton.getLayoutParams().width = (dialogWidth / 4);
        cancelButton.getLayoutParams().height = (dialogWidth / 6);
        firstImage.startAnimation(pulseAnimation);
        secondImage.startAnimation(pulseAnimation);
        thirdImage.startAnimation(pulseAnimation);
        fourthImage.startAnimation(pulseAnimation);

        TextView firstText = (TextView) exitDialog.findViewById(R.id.firstText);
        TextView secondText = (TextView) exitDialog.findViewById(R.id.secondText);
        TextView thirdText = (TextView) exitDialog.findViewById(R.id.thirdText);
        TextView fourthText = (TextView) exitDialog.findViewById(R.id.fourthText);


        // With fewer than four entries, or a null list because the app started offline, the labels
        // and images keep their layout defaults.
        if (featuredApps != null && featuredApps.size() >= 4) {
            firstText.setText(featuredApps.get(0).getAppName());
            secondText.setText(featuredApps.get(1).getAppName());
            thirdText.setText(featuredApps.get(2).getAppName());
            fourthText.setText(featuredApps.get(3).getAppName());
        }


        if (featuredApps != null && featuredApps.size() >= 4) {
            Glide.with(getApplicationContext())
                    .load(featuredApps.get(0).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(firstImage);

            Glide.with(getApplicationContext())
                    .load(featuredApps.get(1).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(secondImage);

            Glide.with(getApplicationContext())
                    .load(featuredApps.get(2).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(thirdImage);

            Glide.with(getApplicationContext())
                    .load(featuredApps.get(3).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(fourthImage);


            firstImage.startAnimation(pulseAnimation);
            secondImage.startAnimation(pulseAnimation);
            thirdImage.startAnimation(pulseAnimation);
            fourthImage.startAnimation(pulseAnimation);


        }


        // A promo tap opens its store link only when the start-up check was online and four
        // entries exist. Each click checks the size again because featuredApps is a shared static
        // list.
        if (isOnline && featuredApps != null && featuredApps.size() >= 4) {
            firstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (featuredApps != null && featuredApps.size() >= 1) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps.get(0).getAppUrl())));
                    }
                }
            });
            secondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (featuredApps != null && featuredApps.size() >= 2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps.get(1).getAppUrl())));
                    }

                }
            });
            thirdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (featuredApps != null && featuredApps.size() >= 3) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps.get(2).getAppUrl())));
                    }
                }
            });
            fourthImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (featuredApps != null && featuredApps.size() >= 4) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(featuredApps.get(3).getAppUrl())));
                    }
                }
            });
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        // Exit closes the dialog before finishing the activity.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });
        // Not cancelable: back presses and outside taps are ignored, leaving only the two buttons.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }


    /**
     * Plain notice that uses the Material alert theme on Lollipop and later. Both buttons only
     * dismiss it.
     */
    public void no_Internet_Dialouge() {
        android.support.v7.app.AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.support.v7.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new android.support.v7.app.AlertDialog.Builder(this);
        }
        builder.setMessage("Sorry No Internet Connection please try again later");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Offline, featuredApps was never created, so back finishes directly instead of showing the
     * exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (isOnline) {
            exit();
        } else {
            finish();
        }
    }


    /**
     * Pixel size of the default display, filled in by initViews.
     */
    public int windowWidth;
    public int windowHeight;


    /**
     * Order matters here. isOnline must be set before initViews reads it, and the static
     * featuredApps list must exist before AdsLoadTask can post back. Both tasks' onPostExecute run
     * on the main thread, so they cannot run before onCreate has set appContext and screenWidth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Publishes the screen size in pixels through AppDataStore.
        AppDataStore.widthUnits = getResources().getDisplayMetrics().widthPixels;
        AppDataStore.heightUnits = getResources().getDisplayMetrics().heightPixels;

        connectionDetector = new ConnectionDetector(this);
        isOnline = connectionDetector.isConnectingToInternet();
        // Built without REVERSE; initViews replaces it a few lines later.
        pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        pulseAnimation.setDuration(300);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        if (isOnline) {
            featuredApps = new ArrayList<AppEntry>();
            AdsLoadTask adsLoad = new AdsLoadTask();
            adsLoad.execute("");
            NewAppsLoadTask newAppsLoadTask = new NewAppsLoadTask();
            newAppsLoadTask.execute("");

        }

        // Runtime permission requests exist only from Android M on; earlier versions grant
        // permissions at install.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            checkPermission();
        }



        initViews();
        appContext = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each item depends on the start-up connectivity snapshot, and offline it shows the
     * no-internet dialog. Every path then falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.moreapps:
                if (isOnline) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens a store search by publisher name through the market: scheme.
                    intent.setData(Uri.parse("" + "market://search?q=pub:" + "Sample+Studio"));
                    startActivity(intent);
                } else {
                    no_Internet_Dialouge();
                }
                break;
            case R.id.like:
                if (isOnline) {
                    // Opens this app's own store page, built from its package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } else {
                    no_Internet_Dialouge();
                }

                break;
            case R.id.privacy:
                if (isOnline) {
                    try {
                        Intent intent = new Intent(this, PrivacyActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    no_Internet_Dialouge();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A grant needs no further action. An empty result or a denial shows the settings prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequestCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    showStoragePermissionDialog();
                }
            }
        }
    }

    /**
     * Loads the new-apps XML off the main thread. Then, on the main thread, it drops entries whose
     * package is already installed and attaches a fresh AppAdapter.
     */
    class NewAppsLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... urls) {


            // Stays false if parsing throws. onPostExecute ignores it and works from whatever
            // AppDataStore.featuredApps holds.
            boolean succeeded = false;
            try {
                String apiUrl = "http://vendor.example/newapps.xml";
                NewAppsXmlParser apps = new NewAppsXmlParser();
                // parse the data located at the specified url
                apps.parseXmlData(apiUrl);
                succeeded = true;
            } catch (Exception e) {

            }

            return succeeded;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                ArrayList<AppEntry> tempAppStore;

                // When the list is empty the filter is skipped, but the adapter is still attached
                // and shows no items.
                if (AppDataStore.featuredApps.size() > 0) {
                    tempAppStore = new ArrayList<AppEntry>();
                    installedPackageNames = getUserPackageNames();
                    String tempAppPackageName = null;

                    for (int i = 0; i < AppDataStore.featuredApps.size(); i++) {
                        tempAppPackageName = AppDataStore.featuredApps.get(i).getAppUrl().split("=")[1];
                        if (!installedPackageNames.contains(tempAppPackageName)) {
                            tempAppStore.add((AppDataStore.featuredApps.get(i)));
                        }

                    }

                    // The list is rebuilt in place rather than replaced, so every reader of
                    // AppDataStore.featuredApps sees the filtered entries.
                    AppDataStore.featuredApps.clear();
                    AppDataStore.featuredApps.addAll(tempAppStore);
                }


                TextView moreAppTextView = (TextView) findViewById(R.id.textShowMoreApps);
                moreAppTextView.setVisibility(View.VISIBLE);
                Log.e("  updated apps  ", "   size " + AppDataStore.featuredApps.size());
                MainActivity.AppAdapter appAdapter = new MainActivity.AppAdapter();
                // Caches one view per entry, so rows scrolled off screen are kept rather than
                // rebound.
                appRecyclerView.setItemViewCacheSize(AppDataStore.featuredApps.size());
                appRecyclerView.setAdapter(appAdapter);
                RelativeLayout moreAppLayout = (RelativeLayout) findViewById(R.id.moreAppLayout);
                moreAppLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {

            }


        }
    }


    /**
     * Reloads the banner on every resume when online. After a visit to settings it checks storage
     * access again and shows the prompt if access is still denied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnline) {
            loadBannerAd();
        }
        if (returnedFromSettings) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showStoragePermissionDialog();
            }
        }
    }
}
