/*
 * Asks the user once to pick a location and remembers the choice, sending every later launch
 * straight to SongActivity. onCreate checks the default SharedPreferences for "selectlocation": if
 * it is present, the stored value is forwarded as the "content" extra and this activity finishes
 * without showing anything. Otherwise LocationPage styles the two radio buttons and registers a
 * listener that saves the picked code ("1" or "2") and launches SongActivity with that same code.
 */
package christian.songbook.aaradhanaimuraimai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class location extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 2000;
    static Toolbar tool;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView on the next line, or the
        // framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.firstpageprompt);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if(sharedPrefs.contains("selectlocation") == false)
        {
            // Choices are wired only when the intent carries no extras; with extras the layout is
            // shown but selecting does nothing.
            Bundle c = getIntent().getExtras();
            if(c == null)
            {
                LocationPage();
            }
        }
        else
        {
            Intent intent = new Intent(getBaseContext(),SongActivity.class);
            // loadString falls back to "1", but this branch runs only when the key already exists,
            // so the stored value is used.
            intent.putExtra("content", loadString("selectlocation", getApplicationContext()));
            startActivity(intent);
            finish();
        }
    }

    public void LocationPage()
    {


        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cooljazz.ttf");

        RadioGroup rg = findViewById(R.id.radiofp);

        TextView headtxt = findViewById(R.id.header);
        headtxt.setTypeface(font);

        RadioButton chn = findViewById(R.id.radchn);
        RadioButton tut = findViewById(R.id.radt);
        ChangeTextRadio(chn,"Chennai",getApplicationContext());
        ChangeTextRadio(tut,"Tirunelveli/Tuticorin",getApplicationContext());

        // One intent is shared by both branches; putExtra overwrites "content", so it carries only
        // the latest choice.
        final Intent intent = new Intent(getBaseContext(),SongActivity.class);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {

                // Chennai maps to "1" and Tirunelveli/Tuticorin to "2". finish() removes this
                // screen from the back stack, so Back from SongActivity does not return here.
                if(checkedId == R.id.radchn)
                {
                    saveString("1","selectlocation",getApplicationContext());
                    intent.putExtra("content","1");
                    startActivity(intent);
                    finish();
                }
                else if(checkedId == R.id.radt)
                {
                    saveString("2","selectlocation",getApplicationContext());
                    intent.putExtra("content","2");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sets the label text in the asset font, choosing between a span and a plain typeface based on
     * the device's reported version.
     */
    public void ChangeTextRadio(RadioButton rb, String text,Context cxt)
    {
        int sdk = Build.VERSION.SDK_INT;
        String rel = Build.VERSION.RELEASE;

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cooljazz.ttf");
        // Only an exact KitKat "4.4" release uses a CustomTypefaceSpan covering the whole string
        // (0 to text.length()); every other device gets the font applied to the button in bold.
        if(sdk == Build.VERSION_CODES.KITKAT && rel.equals("4.4"))
        {
            Spannable mSpannableText = new SpannableString(text);
            mSpannableText.setSpan(new CustomTypefaceSpan("sans-serif", font), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rb.setText(mSpannableText);
        }
        else
        {
            rb.setTypeface(font,Typeface.BOLD);
            rb.setText(text);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_song, menu);
        return true;
    }


    public static void saveString(String str, String tag,Context cxt){
        // commit() writes synchronously, so the choice is stored before the next activity starts
        // and before this one finishes.
        PreferenceManager.getDefaultSharedPreferences(cxt).edit().putString(tag, str).commit();
    }

    public static String loadString(String tag,Context cxt){
        // Missing keys read as "1", the Chennai code.
        return PreferenceManager.getDefaultSharedPreferences(cxt).getString(tag, "1");
    }


}
