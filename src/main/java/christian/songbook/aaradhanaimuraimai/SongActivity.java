/*
 * Shows songs in a pager with a navigation drawer for jumping between the two sections, changing
 * text size and four text colours, picking a location again, and exiting. onCreate reads the
 * "content" extra into the static content field and builds the drawer and pager. One second later
 * it opens gotoscreen, which moves the same static pager. Text size is kept as a string in default
 * preferences, and the colour set as an int array in the "preffontcolorAM" preferences file. After
 * either is saved, the adapter is notified and the current page reselected. The static helpers
 * take the Context or Activity they work on as a parameter.
 */
package christian.songbook.aaradhanaimuraimai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import picker.color.com.colorpicker.ColorPickerActivity;

public class SongActivity extends AppCompatActivity {
    /**
     * Static so gotoscreen can change the page; it holds the pager of the most recently created
     * SongActivity.
     */
    static ViewPager pager;
    static MyFragmentPagerAdapter pagerAdapter;
    /**
     * Becomes 1 for "1" and 2 for "2"; a null or any other string leaves the previous static value
     * in place.
     */
    static int content;
    static PagerTitleStrip pagertitle;
    private DrawerLayout mDrawer;
    static Toolbar toolbar;
    private NavigationView nvDrawer;
    /**
     * Working copy of the four text colours. The colour dialog fills it from "fontcolorAM", picker
     * results change single entries, and it is written back only by Set or Reset.
     */
    static int[] fcolor=new int[4];
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Buttons of the last colour dialog built; onActivityResult paints the picked colour onto
     * them.
     */
    static Button btncolor1,btncolor2,btncolor3,btncolor4;

    static Boolean favlist;
    static String backgnd,backgndtype;
    static int fontcolor;
    static ImageButton btn6,btnfore;
    static TextView txtfore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, because getString is called on them directly;
        // content is set before super.onCreate runs.
        String mode = getIntent().getExtras().getString("content");
        if(mode!=null) {

            if (mode.equals("1")) {
                content = 1;
            } else if (mode.equals("2")) {
                content = 2;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        mDrawer = findViewById(R.id.drawer_layout);
        drawerToggle = setupDrawerToggle();
        // The indicator is on, so the toolbar shows the drawer icon; the click listener below
        // opens the drawer from the start edge.
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mDrawer.openDrawer(GravityCompat.START);
            }
        });

        // Registering the toggle as a drawer listener keeps the icon in step while the drawer
        // slides open or shut.
        mDrawer.addDrawerListener(drawerToggle);

        nvDrawer = findViewById(R.id.nvView);
        setupDrawerContent(nvDrawer);

        // Reset on every creation; nothing else in this class reads it.
        favlist=false;



        pager = findViewById(R.id.pager);
        // Fragments come from the support fragment manager, so pages are tied to this activity's
        // lifecycle.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Show the section chooser shortly after the songs are loaded
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run() {
                Intent in = new Intent(getBaseContext(),	gotoscreen.class);
                // If the activity was closed during the one-second wait, the chooser is not opened
                // over it.
                if (!isFinishing())
                    startActivity(in);
            }
        }, 1000);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }

            @Override
            public void onPageScrolled(int index, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {

            }
        });

        NavigationView navigationView = findViewById(R.id.nvView);
        Menu m = navigationView.getMenu();
        // Each drawer item title is wrapped in a SpannableString carrying CustomTypefaceSpan,
        // because a menu item has no typeface setter; the asset font is read again for every item.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
                /*for drawer*/
            if (mi!= null) {

                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cooljazz.ttf");
                SpannableString mNewTitle = new SpannableString(mi.getTitle());
                mNewTitle.setSpan(new CustomTypefaceSpan("sans-serif", font), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mi.setTitle(mNewTitle);
            }
        }
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        // Passing the toolbar makes the toggle draw its icon there; the two strings are the
        // accessibility labels for the open and closed states.
        return new ActionBarDrawerToggle(this, mDrawer, toolbar,R.string.drawer_open,  R.string.drawer_close);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after the state is restored, so the icon matches whether the drawer came back
        // open or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle re-measure its icon after a rotation or other configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Back works in steps: an open drawer is closed first, and then any page but the first
        // returns to page 0. From page 1, the first press goes to page 0 and the second asks to
        // confirm exit.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        }

        else
        {
            if (pager.getCurrentItem() == 0) {
                Exit();

            }


            else pager.setCurrentItem(0);

        }
    }

    /**
     * Diagonal size in whole inches from pixels divided by density. For example, 1080 x 1920 at
     * 480 dpi gives 2.25 and 4 inches, so sqrt(5.0625 + 16) = 4.59, truncated to 4. ChangeTextSize
     * and loadString compare this with 7.
     */
    public static int GetScreenSize(Activity a) {

        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        double wi = (double) width / (double) dens;
        double hi = (double) height / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

        return (int) screenInches;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_song, menu);

        return true;
    }




    /**
     * Every call reads the font file from assets again; Exit calls it four times.
     */
    public static Typeface DefaultFont(Context ctxt){
        Typeface font= Typeface.createFromAsset(ctxt.getAssets(), "fonts/Cooljazz.ttf");
        return font;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Returning false keeps the options menu from being displayed, so the inflated items never
        // appear.
        return false;
    }
    /**
     * Builds the section chooser as an in-activity dialog, with the same labels and font handling
     * as gotoscreen. Picking radio1 moves to page 0, radio2 to page 1, and any choice dismisses
     * the dialog.
     */
    public void Prompt()
    {
        LayoutInflater li=LayoutInflater.from(getApplicationContext());
        View view = li.inflate(R.layout.gotoprompt,null);

        final Dialog gotoDialog = new Dialog(this);

        gotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gotoDialog.setContentView(view);
        RadioGroup Radio = gotoDialog.findViewById(R.id.radio);

        ChangeTextRadio(gotoDialog.findViewById(R.id.radio1),"fhiy khiy Muhjid",getApplicationContext());
        ChangeTextRadio(gotoDialog.findViewById(R.id.radio2),"jpUtpUe;J Muhjid",getApplicationContext());

        Radio.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch(checkedId){
                            case R.id.radio1:
                                pager.setCurrentItem(0);
                                break;
                            case R.id.radio2:
                                pager.setCurrentItem(1);
                        }
                        gotoDialog.dismiss();
                    }
                }
        );
        gotoDialog.show();
    }

    public void Exit()
    {
        // Width mode 1 keeps the width at wrap-content, and DialogLayout shows the dialog before
        // returning it, so the labels and listeners below are set on a dialog that is already
        // visible.
        final Dialog ExitDialog = DialogLayout(R.layout.exitprompt,1,getApplicationContext(),this);
        TextView tv1 = ExitDialog.findViewById(R.id.title);
        tv1.setText("Confirm Exit...");
        tv1.setTypeface(DefaultFont(this));
        TextView tv2 = ExitDialog.findViewById(R.id.title1);
        tv2.setText("Are You Sure?");
        tv2.setTypeface(DefaultFont(this));

        Button btnyes=ExitDialog.findViewById(R.id.btnyes);
        btnyes.setTypeface(DefaultFont(this));
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.dismiss();
                // Dismissing before finish keeps the dialog from being left attached to a finished
                // activity.
                finish();
            }
        });

        Button btnno=ExitDialog.findViewById(R.id.btnno);
        btnno.setTypeface(DefaultFont(this));
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.dismiss();
            }
        });
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        return true;
                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every case, even the one that finishes the activity, ends by checking the item and closing
     * the drawer.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {


            case R.id.menu_exit:
               Exit();
                break;

            case R.id.menu_goto:
                Intent in = new Intent(getBaseContext(), gotoscreen.class);
                startActivity(in);
                break;

            case R.id.menu_fontsize:
                final Dialog sizeDialog = DialogLayout(R.layout.fontsize_seekbar,0,getApplicationContext(),this);
                // Passed so that, with no saved size, the default follows the screen: 26 from 7
                // inches up, 23 below.
                int inchSize=GetScreenSize(this);

                // The slider position is the font size minus 15
                SeekBar seekBar = sizeDialog.findViewById(R.id.fontsize_slider);
                // The saved size must parse as an integer. For example, "23" puts the slider at 8.
                seekBar.setProgress(Integer.parseInt(loadString("preffontsizeAMM", getApplicationContext(), false,inchSize)) - 15);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only the released position is saved; for example, a slider at 11 stores
                        // "26". The adapter is then notified and the current page reselected, so
                        // the pages can pick up the size.
                        saveString(Integer.toString(seekBar.getProgress() + 15), "preffontsizeAMM", getApplicationContext());
                        pagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem(pager.getCurrentItem());
                        sizeDialog.dismiss();
                    }
                });
                break;

            case R.id.menu_fontcolor:
                LayoutInflater li=LayoutInflater.from(getApplicationContext());
                View view = li.inflate(R.layout.color_option,null);

                final Dialog fontDialog = new Dialog(this);
                fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fontDialog.setContentView(view);
                // Replaces fcolor with the saved array, so its length is whatever size was stored;
                // the four buttons read indices 0 to 3.
                fcolor = loadArray("fontcolorAM", getApplicationContext());

                btncolor1 =fontDialog.findViewById(R.id.btncolor1);
                btncolor1.setBackgroundColor(fcolor[0]);
                btncolor1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request codes 1 to 4 map to fcolor indices 0 to 3 in onActivityResult.
                        Intent intent = new Intent(getBaseContext(),ColorPickerActivity.class);
                        // use request code otherwise you can't differentiate between 2 intents.
                        startActivityForResult(intent, 1);
                    }
                });
                TextView tv1 = fontDialog.findViewById(R.id.txt1);
                tv1.setTypeface(DefaultFont(this));

                btncolor2 =fontDialog.findViewById(R.id.btncolor2);
                btncolor2.setBackgroundColor(fcolor[1]);
                btncolor2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(),ColorPickerActivity.class);
                        // use request code otherwise you can't differentiate between 2 intents.
                        startActivityForResult(intent, 2);
                    }
                });
                TextView tv2 = fontDialog.findViewById(R.id.txt2);
                tv2.setTypeface(DefaultFont(this));

                btncolor3 =fontDialog.findViewById(R.id.btncolor3);
                btncolor3.setBackgroundColor(fcolor[2]);
                btncolor3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(),ColorPickerActivity.class);
                        // use request code otherwise you can't differentiate between 2 intents.
                        startActivityForResult(intent, 3);
                    }
                });
                TextView tv3 = fontDialog.findViewById(R.id.txt3);
                tv3.setTypeface(DefaultFont(this));

                btncolor4 =fontDialog.findViewById(R.id.btncolor4);
                btncolor4.setBackgroundColor(fcolor[3]);
                btncolor4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(),ColorPickerActivity.class);
                        // use request code otherwise you can't differentiate between 2 intents.
                        startActivityForResult(intent, 4);
                    }
                });
                TextView tv4 = fontDialog.findViewById(R.id.txt4);
                tv4.setTypeface(DefaultFont(this));

                Button btnset=fontDialog.findViewById(R.id.btnset);
                btnset.setTypeface(DefaultFont(this));
                btnset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picker results only change the in-memory copy and the button colours;
                        // this is the step that persists them.
                        saveArray(fcolor, "fontcolorAM", getApplicationContext());
                        pagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem(pager.getCurrentItem());
                        fontDialog.dismiss();
                    }
                });

                Button btnreset=fontDialog.findViewById(R.id.btnreset);
                btnreset.setTypeface(DefaultFont(this));
                btnreset.setOnClickListener(new View.OnClickListener() {
                         @Override
                    public void onClick(View v) {
                        // Reset restores four fixed colours and saves them at once, without
                        // waiting for Set.
                        fcolor[0] = Color.parseColor("#E7AD48");
                        fcolor[1] = Color.parseColor("#FFFFCC");
                        fcolor[2] = Color.parseColor("#99CCFF");
                        fcolor[3] = Color.parseColor("#FF6699");
                        saveArray(fcolor, "fontcolorAM", getApplicationContext());
                        pagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem(pager.getCurrentItem());
                        fontDialog.dismiss();
                    }
                });
                fontDialog.show();
                break;
            case R.id.menu_selectloc:
                Context context = getApplicationContext();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The "selectlocation" key is removed before the location screen starts, and this
                // activity finishes so back does not return to it.
                editor.remove("selectlocation").commit();
                Intent locationIntent = new Intent(getBaseContext(), location.class);
                startActivity(locationIntent);
                finish();
                break;
            default:
        }

        // Highlight the selected item
        menuItem.setChecked(true);
        // Close the navigation drawer
        mDrawer.closeDrawers();
    }


    /**
     * widthMode 0 makes the dialog 90% of the screen width, and any other value keeps
     * wrap-content; for example 1080 px becomes 972. The dialog is already shown when it is
     * returned.
     */
    public static Dialog DialogLayout(int layoutId,int widthMode,Context context,Activity activity)
    {
        LayoutInflater li=LayoutInflater.from(context);
        View view = li.inflate(layoutId,null);

        final Dialog someDialog = new Dialog(activity);
        someDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        someDialog.setContentView(view);
        someDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width= WindowManager.LayoutParams.WRAP_CONTENT;
            if(widthMode==0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                width = (int) (screenWidth * 0.90);
            }
        someDialog.getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        someDialog.show();
        return someDialog;
    }

    /**
     * For an activity shown as a dialog: a transparent window background and 90% of the screen
     * width at wrap-content height; 720 px becomes 648.
     */
    public static void DialogTrans(Activity activity)
    {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int width=(int) (screenWidth * 0.90);
        activity.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * commit writes synchronously, so loadString and ChangeTextSize read the new value straight
     * away from the same default preferences.
     */
    public static void saveString(String value,String key,Context context) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();

        editor.putString(key, value);
        editor.commit();
    }

    /**
     * With colorDefault the default is a colour string; without it the default is a text size
     * that depends on screen size, "26" from 7 inches up and "23" below.
     */
    public static String loadString(String key,Context context,boolean colorDefault,int inchSize) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultValue = "#E7AD48";
            if(colorDefault) {
                return sharedPreferences.getString(key, defaultValue);
            }
            else
            {
                if(inchSize>=7) {
                    defaultValue = "26";
                    return sharedPreferences.getString(key, defaultValue);
                }
                else {
                    defaultValue = "23";
                    return sharedPreferences.getString(key, defaultValue);
                }
            }

        }

    /**
     * Stores the length under name + "_size" and each element under name + "_" + index, so
     * "fontcolorAM" with four colours writes fontcolorAM_size = 4 and fontcolorAM_0 through
     * fontcolorAM_3. The result is commit's success flag.
     */
    public static boolean saveArray(int[] array,String arrayName,Context ctx) {
        SharedPreferences sharedPreferences=ctx.getSharedPreferences("preffontcolorAM",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(arrayName +"_size", array.length);
        for(int j=0;j<array.length;j++)
            editor.putInt(arrayName + "_" + j, array[j]);
        return editor.commit();
    }

    /**
     * With nothing saved, the size reads 0 and an empty array comes back; any missing element
     * reads 0.
     */
    public static int[] loadArray(String arrayName,Context ctx) {
        SharedPreferences sharedPreferences=ctx.getSharedPreferences("preffontcolorAM",Context.MODE_PRIVATE);
        int size = sharedPreferences.getInt(arrayName + "_size", 0);
        int array[] = new int[size];
        for(int j=0;j<size;j++)
            array[j] = sharedPreferences.getInt(arrayName + "_" + j, 0);
        return array;
    }
    /**
     * On API 19 with release exactly "4.4", the Bamini font is applied through a span over the
     * whole text; on every other device it is set as a bold typeface on the button.
     */
    public void ChangeTextRadio(RadioButton radio,String words,Context context)
    {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
        if (currentapiVersion == Build.VERSION_CODES.KITKAT && versionRelease.equals("4.4")) {
            SpannableString mNewTitle = new SpannableString(words);
            mNewTitle.setSpan(new CustomTypefaceSpan("sans-serif", font), 0, words.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            radio.setText(mNewTitle);
        } else {
            radio.setTypeface(font, Typeface.BOLD);
            radio.setText(words);

        }
    }
    public static void saveInt(int value,String key,Context context) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        Editor editor = prefs.edit();

        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * If the key is absent, returns the same gold default that ChangeTextColor writes.
     */
    public static int loadInt(String key,Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            return sharedPreferences.getInt(key, Color.parseColor("#E7AD48"));
       }

    /**
     * On the first call the default colour is saved, so later calls take the else branch and read
     * the stored int.
     */
    public static void ChangeTextColor(TextView tv1,Context context)
    {
        if(!PreferenceManager.getDefaultSharedPreferences(context).contains("preffontcolorAM")) {
            tv1.setTextColor(Color.parseColor("#E7AD48"));
            saveInt(Color.parseColor("#E7AD48"), "preffontcolorAM", context);
        }
        else
        {  tv1.setTextColor(loadInt("preffontcolorAM", context));
        }

    }

    /**
     * On the first call the screen-dependent default is applied and saved as a string; later calls
     * parse the saved string as a float in sp units.
     */
    public static void ChangeTextSize(TextView tv1,Context context,int inchSize)
    {
        if (!PreferenceManager.getDefaultSharedPreferences(context).contains("preffontsizeAMM")) {
            if(inchSize>=7) {
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                saveString("26", "preffontsizeAMM", context);
            }
            else
            {
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                saveString("23", "preffontsizeAMM", context);
            }
        }
        else {
            float font = Float.parseFloat(loadString("preffontsizeAMM", context,false,inchSize));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. The picked colour comes in the "MESSAGE" int extra, and if
        // it is missing the current fcolor entry is kept.
        if (resultCode == RESULT_OK) {

           if (requestCode == 1) {
                int message = data.getIntExtra("MESSAGE", fcolor[0]);
                fcolor[0]=message;
                // The btncolor fields are static and point at the last colour dialog opened, so a
                // result updates that dialog's button; in a restarted process no dialog is open.
                if (btncolor1 != null)
                    btncolor1.setBackgroundColor(message);

            }
            // Request codes 2 to 4 follow the same pattern as 1, each updating fcolor[n - 1] and
            // its matching button.
            if (requestCode == 2) {
                int message = data.getIntExtra("MESSAGE",fcolor[1]);
                fcolor[1]=message;
                if (btncolor2 != null)
                    btncolor2.setBackgroundColor(message);
            }
            if (requestCode == 3) {
                int message = data.getIntExtra("MESSAGE",fcolor[2]);
                fcolor[2]=message;
                if (btncolor3 != null)
                    btncolor3.setBackgroundColor(message);
            }
           if (requestCode == 4) {
                int message = data.getIntExtra("MESSAGE",fcolor[3]);
                fcolor[3]=message;
               if (btncolor4 != null)
                   btncolor4.setBackgroundColor(message);
            }
        }

    }

}
