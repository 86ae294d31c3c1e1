/*
 * A full-screen chooser between the two song sections, which SongActivity opens shortly after it
 * starts and again from its drawer. Picking a radio button moves SongActivity's static pager to
 * page 0 or 1 and closes this screen. Both labels get the Bamini font through the same device
 * check that SongActivity.ChangeTextRadio uses.
 */
package christian.songbook.aaradhanaimuraimai;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class gotoscreen extends AppCompatActivity{

    static Toolbar tool;

    private static int SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the framework rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gotoprompt);
        final RadioGroup Radio = findViewById(R.id.radio);
        ChangeTextRadio(findViewById(R.id.radio1),"fhiy khiy Muhjid",getApplicationContext());
        ChangeTextRadio(findViewById(R.id.radio2),"jpUtpUe;J Muhjid",getApplicationContext());
        Radio.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch(checkedId){
                            case R.id.radio1:
                                // SongActivity.pager is static, so this switches the pager of the
                                // most recently created SongActivity, which must already exist.
                                SongActivity.pager.setCurrentItem(0);
                                finish();
                                break;
                            case R.id.radio2:
                                SongActivity.pager.setCurrentItem(1);
                                finish();
                        }
                    }
                }
        );
    }
    /**
     * On API 19 with release exactly "4.4", the font is applied by a span over the whole label;
     * elsewhere the label gets the font as a bold typeface.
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

}
