/*
 * Shows a color picker as a transparent floating window nine tenths of the screen wide and returns
 * the chosen color to the caller. init picks the starting color from preferences, shows it in the
 * old panel and registers this activity as the picker's listener, so every change is mirrored in
 * the new panel. OK stores the picker's color under "colorAM" and returns it as "MESSAGE"; Reset
 * stores and returns the fixed default #E7AD48; Cancel returns RESULT_CANCELED with no stored
 * change.
 */
package picker.color.com.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class ColorPickerActivity extends Activity implements ColorPickerView.OnColorChangedListener, View.OnClickListener {
    private ColorPickerView mColorPickerView;
    private ColorPanelView mOldColorPanelView;
    private ColorPanelView mNewColorPanelView;

    private Button mOkButton;
    private Button mCancelButton;
    private Button mResetButton;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A 32-bit RGBA window keeps the picker's color gradients at full color depth.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.activity_color_picker);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // For example, a 1080-pixel-wide screen gives a 972-pixel window; the height wraps the
        // content.
        final int width = getResources().getDisplayMetrics().widthPixels;
           getWindow().setLayout(((int)(width * 0.90)),
                                 WindowManager.LayoutParams.WRAP_CONTENT);
        init();
    }




    /**
     * Loads the starting color, binds views and fonts, pads the panels' parent by the picker's
     * drawing offset so the panels line up with the picker, then attaches listeners.
     */
    private void init() {
        int color;
        if(getIntent().getStringExtra("from1") != null) {
            // Named backgrounds start from black; otherwise the stored value is a color int
            String val = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("BackgndAM", "black");
            if(val.equals("black") || val.equals("white") || val.equals("wood") || val.equals("grey") || val.equals("blue"))
                color = Color.parseColor("#000000");
            else {
                // Non-named values are parsed as a decimal color int; text that is neither a
                // listed name nor an integer makes parseInt throw.
                color = Integer.parseInt(val);
            }
        }
        else
            color = PreferenceManager.getDefaultSharedPreferences(this).getInt("preffontcolorAM", Color.parseColor("#E7AD48"));

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cooljazz.ttf");
        mColorPickerView = findViewById(R.id.color_picker_view);
        mOldColorPanelView = findViewById(R.id.color_panel_old);
        mNewColorPanelView = findViewById(R.id.color_panel_new);

        mOkButton = findViewById(R.id.okButton);
        mCancelButton = findViewById(R.id.cancelButton);
        mResetButton = findViewById(R.id.resetButton);

        mOkButton.setTypeface(font);
        mCancelButton.setTypeface(font);
        mResetButton.setTypeface(font);

        ((LinearLayout) mOldColorPanelView.getParent()).setPadding(
                Math.round(mColorPickerView.getDrawingOffset()),
                0,
                Math.round(mColorPickerView.getDrawingOffset()),
                0
        );

        mColorPickerView.setOnColorChangedListener(this);
        // The same start color is kept in the old panel for comparison while the new panel follows
        // edits.
        mColorPickerView.setColor(color, true);
        mOldColorPanelView.setColor(color);



        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);

    }

    @Override
    public void onColorChanged(int color) {

        // Reads the color back from the picker view instead of using the callback argument.
        mNewColorPanelView.setColor(mColorPickerView.getColor());


    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.okButton)
        {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("colorAM", mColorPickerView.getColor());
            editor.commit();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("MESSAGE",mColorPickerView.getColor());
            setResult(RESULT_OK,returnIntent);
            finish();
        }

        else if(v.getId() == R.id.cancelButton)
        {

            // The "cancel" extra is set with RESULT_CANCELED so the caller gets a non-null intent.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("cancel",0);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }

        else if(v.getId() == R.id.resetButton)
        {

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("colorAM", Color.parseColor("#E7AD48"));
            editor.commit();
            Intent returnIntent = new Intent();
            // Reset returns RESULT_OK like OK, so the caller applies the default exactly as it
            // would a picked color.
            returnIntent.putExtra("MESSAGE",Color.parseColor("#E7AD48"));
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    }




}
