/*
 * Robolectric tests for the song screen's navigation drawer. Each test opens SongActivity, taps a
 * drawer item through the shared helpers, and checks the dialog, stored preference, started
 * activity or pager page that results. The font size and font colour tests also read the TextView
 * on a pager page that is already built, to check that the change reaches it. Preferences are read
 * from the application's default SharedPreferences, the same store the activity writes.
 */
package christian.songbook.aaradhanaimuraimai;

import static christian.songbook.aaradhanaimuraimai.SongBookTest.colourOf;
import static christian.songbook.aaradhanaimuraimai.SongBookTest.drawer;
import static christian.songbook.aaradhanaimuraimai.SongBookTest.open;
import static christian.songbook.aaradhanaimuraimai.SongBookTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import picker.color.com.colorpicker.ColorPickerActivity;

/** The drawer's font size, font colour, select location and exit, and Back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void fontSizeSliderStoresSizeAndRedrawsPages() {
        SongActivity activity = open("1");
        // Page 2 is made current so that its fragment exists and its redraw after the change can
        // be checked.
        SongActivity.pager.setCurrentItem(2);
        drawer(activity, R.id.menu_fontsize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar slider = dialog.findViewById(R.id.fontsize_slider);
        // The slider's progress is the font size less 15, so the default size of 23 shows as 8.
        assertEquals(23 - 15, slider.getProgress());

        // Progress 12 maps to a size of 15 + 12 = 27. Setting the progress alone stores nothing
        // here; the size is taken when the touch is released, so the listener's
        // onStopTrackingTouch is called by hand.
        slider.setProgress(12);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);

        assertEquals("27", prefs.getString("preffontsizeAMM", null));
        assertFalse(dialog.isShowing());
        // The open page takes the new size without being recreated.
        assertEquals(27f, ((TextView) page(activity, 2).findViewById(R.id.tv)).getTextSize(), 0.01f);
    }

    /**
     * The qualifiers give an 800dp by 1280dp screen, which takes the larger default of 26, shown
     * as progress 11.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void fontSizeDefaultsTo26FromSevenInches() {
        SongActivity activity = open("1");
        drawer(activity, R.id.menu_fontsize);
        SeekBar slider = ShadowDialog.getLatestDialog().findViewById(R.id.fontsize_slider);
        assertEquals(26 - 15, slider.getProgress());
    }

    @Test
    public void fontColourButtonPicksColourSetStoresItAndResetRestoresDefaults() {
        SongActivity activity = open("1");
        SongActivity.pager.setCurrentItem(2);
        drawer(activity, R.id.menu_fontcolor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View second = dialog.findViewById(R.id.btncolor2);
        // Each colour button shows its colour as a ColorDrawable background; the second one starts
        // at its default.
        assertEquals(Color.parseColor("#FFFFCC"), ((ColorDrawable) second.getBackground()).getColor());

        second.performClick();
        // The button starts the picker for a result with request code 2. The picker is then built
        // from that intent and its result fed back by hand, because Robolectric only records a
        // started activity and does not run it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        ColorPickerActivity colorPicker = Robolectric.buildActivity(ColorPickerActivity.class, request.intent).setup().get();
        colorPicker.findViewById(picker.color.com.colorpicker.R.id.resetButton).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(colorPicker).getResultCode(), shadowOf(colorPicker).getResultIntent());

        // The picker's Reset returns this colour, and the result lands on the second button.
        int gold = Color.parseColor("#E7AD48");
        assertEquals(gold, ((ColorDrawable) second.getBackground()).getColor());
        dialog.findViewById(R.id.btnset).performClick();
        assertFalse(dialog.isShowing());
        // Set stores the colour array under "fontcolorAM", with the second button's colour at
        // index 1, and recolours the second-colour text on the open page.
        assertEquals(gold, SongActivity.loadArray("fontcolorAM", activity)[1]);
        Spanned song = (Spanned) ((TextView) page(activity, 2).findViewById(R.id.tv)).getText();
        assertEquals(gold, colourOf(song, song.toString().indexOf("Second")));

        // Reset in a new font colour dialog stores the default again and redraws the page with it.
        drawer(activity, R.id.menu_fontcolor);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnreset).performClick();
        assertEquals(Color.parseColor("#FFFFCC"), SongActivity.loadArray("fontcolorAM", activity)[1]);
        song = (Spanned) ((TextView) page(activity, 2).findViewById(R.id.tv)).getText();
        assertEquals(Color.parseColor("#FFFFCC"), colourOf(song, song.toString().indexOf("Second")));
    }

    @Test
    public void selectLocationForgetsChoiceAndAsksAgain() {
        // A stored location would make the chooser forward straight to the songs, so one is stored
        // first, to show that the menu item removes it.
        location.saveString("1", "selectlocation", RuntimeEnvironment.getApplication());
        SongActivity activity = open("1");

        drawer(activity, R.id.menu_selectloc);

        assertFalse(prefs.contains("selectlocation"));
        assertTrue(activity.isFinishing());
        // The location chooser is started again; with the old choice gone, picking the second
        // location stores "2" and passes it on as the content extra.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(location.class.getName(), again.getComponent().getClassName());
        location chooser = Robolectric.buildActivity(location.class, again).setup().get();
        chooser.findViewById(R.id.radt).performClick();
        assertEquals("2", prefs.getString("selectlocation", null));
        assertEquals("2", shadowOf(chooser).getNextStartedActivity().getStringExtra("content"));
    }

    @Test
    public void exitAsksFirstNoKeepsAppYesClosesIt() {
        SongActivity activity = open("1");
        drawer(activity, R.id.menu_exit);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Exit shows a confirmation dialog rather than finishing at once.
        assertEquals("Confirm Exit...", ((TextView) exit.findViewById(R.id.title)).getText().toString());

        exit.findViewById(R.id.btnno).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Back with the drawer closed, and the pager left where open put it, brings up a new exit
        // dialog.
        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != exit && again.isShowing());
        again.findViewById(R.id.btnyes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesOpenDrawerFirstThenGoesToFirstPage() {
        SongActivity activity = open("1");
        SongActivity.pager.setCurrentItem(3);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so it is fully open before Back. The listener is
        // added afterwards, so it records only the state changes that Back causes.
        drawerLayout.openDrawer(GravityCompat.START, false);
        List<Integer> states = new ArrayList<>();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });

        activity.onBackPressed();
        // A single SETTLING state means Back started closing the drawer and did nothing else: the
        // page stays at 3.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), states);
        assertEquals(3, SongActivity.pager.getCurrentItem());

        // With the drawer closed, Back from a page other than the first returns to page 0 and
        // shows no exit dialog.
        drawerLayout.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertEquals(0, SongActivity.pager.getCurrentItem());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
