/*
 * Drives ColorPickerActivity under Robolectric with native graphics, so the colour panels' pixels
 * can be read back. One test sets the starting colour through "preffontcolorAM", touches the
 * picker view and checks the new and old panels, then checks what OK returns and stores under
 * "colorAM". The other test covers Cancel and Reset. The touch helper sends synthetic events, and
 * the pixel helper renders a view to a bitmap.
 */
package picker.color.com.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The colour picker, its OK, Cancel and Reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void touchChangesNewColourAndOkReturnsAndStoresIt() {
        // commit writes the value before it returns, so it is stored before the activity is built.
        prefs.edit().putInt("preffontcolorAM", Color.GREEN).commit();
        ColorPickerActivity activity = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        ColorPickerView picker = activity.findViewById(R.id.color_picker_view);
        assertEquals(Color.GREEN, picker.getColor());
        float inset = picker.getDrawingOffset();

        // The hue bar runs from 360 at the top to 0 at the bottom: a third of the way down is blue.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - inset - 1, inset + (picker.getHeight() - 2 * inset) / 3);
        // An x one pixel inside the right inset lies in the hue bar, so the press changes the hue
        // to 360 × (1 − 1/3) = 240. With green's full saturation and value kept, that gives pure
        // blue.
        assertEquals(Color.BLUE, picker.getColor());
        // The new panel follows the picker while the old panel keeps the starting colour.
        assertEquals(Color.BLUE, pixel(activity.findViewById(R.id.color_panel_new)));
        assertEquals(Color.GREEN, pixel(activity.findViewById(R.id.color_panel_old)));
        // The top left of the square has no saturation; a drag out to the right keeps to the square.
        touch(picker, MotionEvent.ACTION_DOWN, inset, inset);
        // At the square's top left, saturation is 0 and value is 1, which gives white.
        assertEquals(Color.WHITE, picker.getColor());
        // The drag began in the square, so it keeps changing saturation and value. An x past the
        // right edge clamps saturation to 1, and a y of 0, above the top, clamps value to 1, so
        // the colour is blue again at hue 240.
        touch(picker, MotionEvent.ACTION_MOVE, picker.getWidth(), 0);
        assertEquals(Color.BLUE, picker.getColor());

        activity.findViewById(R.id.okButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Color.BLUE, shadowOf(activity).getResultIntent().getIntExtra("MESSAGE", 0));
        // OK both returns the colour in the "MESSAGE" extra and stores it.
        assertEquals(Color.BLUE, prefs.getInt("colorAM", 0));
    }

    @Test
    public void cancelReturnsNoColourAndResetReturnsDefault() {
        ColorPickerActivity cancelled = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        cancelled.findViewById(R.id.cancelButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // Cancel returns an intent without the extra and stores nothing.
        assertFalse(shadowOf(cancelled).getResultIntent().hasExtra("MESSAGE"));
        assertFalse(prefs.contains("colorAM"));

        ColorPickerActivity reset = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        // Reset returns and stores the default colour as an OK result.
        reset.findViewById(R.id.resetButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals(Color.parseColor("#E7AD48"), shadowOf(reset).getResultIntent().getIntExtra("MESSAGE", 0));
        assertEquals(Color.parseColor("#E7AD48"), prefs.getInt("colorAM", 0));
    }

    private static void touch(View view, int action, float x, float y) {
        // Sent through dispatchTouchEvent so that the view's own onTouchEvent runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static int pixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A colour panel fills itself with one colour, so the centre pixel of the bitmap stands
        // for the whole view.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
