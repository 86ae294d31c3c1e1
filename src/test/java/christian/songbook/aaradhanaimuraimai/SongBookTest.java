/*
 * Robolectric tests of SongActivity's pager of title lists and song pages, run with native
 * graphics so that text is really measured and drawn. The static helpers open, page, drawer and
 * colourOf are shared with DrawerTest: open starts the activity for a location's content string,
 * and colourOf reads the single colour span over one character. Several tests reach the pager
 * through the static SongActivity.pager. One test clears the activity's static fields to imitate a
 * new process.
 */
package christian.songbook.aaradhanaimuraimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Title lists, section chooser, opening a song and the song page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongBookTest {

    /**
     * setup runs the activity through create, start and resume; content chooses which location's
     * songs are loaded.
     */
    static SongActivity open(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class).putExtra("content", content);
        return Robolectric.buildActivity(SongActivity.class, intent).setup().get();
    }

    /** The view of the pager's page at item, as FragmentPagerAdapter tags it. */
    static View page(SongActivity activity, int item) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + item).getView();
    }

    /** Taps a drawer item, as NavigationView hands the tap on to SongActivity. */
    static void drawer(SongActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nvView)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void songBookFillsBothTitleListsAndOpensChooserAfterOneSecond() {
        SongActivity activity = open("1");

        // For content "1", page 0 lists 18 rows, its header row included, and page 1 lists 17.
        assertEquals(18, ((ListView) page(activity, 0).findViewById(R.id.myListView)).getCount());
        assertEquals(17, ((ListView) page(activity, 1).findViewById(R.id.myListView)).getCount());
        // Nothing is started at once; the section chooser opens only after a one-second delay on
        // the main looper.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(gotoscreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sectionChooserMovesPagerAndCloses() {
        SongActivity activity = open("1");
        SongActivity.pager.setCurrentItem(5);
        drawer(activity, R.id.menu_goto);
        Intent goTo = shadowOf(activity).getNextStartedActivity();
        assertEquals(gotoscreen.class.getName(), goTo.getComponent().getClassName());

        // The chooser is built by hand from the started intent. Its second option moves the shared
        // static pager to item 1 and finishes the chooser.
        gotoscreen chooser = Robolectric.buildActivity(gotoscreen.class, goTo).setup().get();
        ((RadioButton) chooser.findViewById(R.id.radio2)).performClick();
        assertEquals(1, SongActivity.pager.getCurrentItem());
        assertTrue(chooser.isFinishing());

        // Prompt offers the same choice as a dialog inside the activity; its first option moves to
        // item 0 and dismisses the dialog.
        activity.Prompt();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((RadioButton) prompt.findViewById(R.id.radio1)).performClick();
        assertEquals(0, SongActivity.pager.getCurrentItem());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void tappingTitleRowOpensThatSong() {
        SongActivity activity = open("2");
        ListView titles = page(activity, 1).findViewById(R.id.myListView);
        // Row 1 of page 1 for content "2" is built through the adapter so its text can be read.
        View row = titles.getAdapter().getView(1, null, titles);
        assertEquals("Song 20", ((TextView) row).getText().toString());

        // Tapping row 1 jumps to pager item 21, whose page text contains "pagea20".
        titles.performItemClick(row, 1, 1);

        assertEquals(21, SongActivity.pager.getCurrentItem());
        TextView song = page(activity, 21).findViewById(R.id.tv);
        assertTrue(song.getText().toString().startsWith("Placeholder"));
        assertTrue(song.getText().toString().contains("pagea20"));
    }

    @Test
    public void songBookRestoredAfterProcessDeathRebuildsListsAndSongPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class).putExtra("content", "2");
        ActivityController<SongActivity> first = Robolectric.buildActivity(SongActivity.class, intent).setup();
        SongActivity.pager.setCurrentItem(21);
        // Idling for a second lets the delayed chooser start before the state is saved.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Bundle state = new Bundle();
        first.pause().saveInstanceState(state).stop();
        // A new process starts with the static fields at their defaults.
        SongActivity.content = 0;
        SongActivity.fcolor = new int[4];
        MyFragment.Titlelist = MyFragment.Title1list = null;
        MyFragment.songcount = 0;
        SongActivity.btncolor1 = null;

        // The restored activity has to rebuild the lists, pages and colours itself, because the
        // statics it used were cleared.
        SongActivity activity = Robolectric.buildActivity(SongActivity.class, intent).setup(state).get();
        assertEquals(21, SongActivity.pager.getCurrentItem());
        Spanned song = (Spanned) ((TextView) page(activity, 21).findViewById(R.id.tv)).getText();
        assertTrue(song.toString().contains("pagea20"));
        // After the restore, the second-colour text is back at its default colour.
        assertEquals(Color.parseColor("#FFFFCC"), colourOf(song, song.toString().indexOf("Second")));
        SongActivity.pager.setCurrentItem(1);
        // Page 1 for content "2" has 20 rows, against 17 for content "1", which shows the lists
        // were refilled for the restored location.
        assertEquals(20, ((ListView) page(activity, 1).findViewById(R.id.myListView)).getCount());
        // The colour picker was the top screen: its pick comes back to the restored activity.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", Color.RED));
        // Request code 1 carries the picked colour into the first entry of the colour array.
        assertEquals(Color.RED, SongActivity.fcolor[0]);
    }

    @Test
    public void titleHeaderRowIsShownBoldAsItIs() {
        SongActivity activity = open("1");
        ListView titles = page(activity, 0).findViewById(R.id.myListView);
        TextView header = (TextView) titles.getAdapter().getView(0, null, titles);
        // The header row keeps its text unchanged and is shown bold.
        assertEquals("Chennai: songs 1-17", header.getText().toString());
        assertTrue(header.getTypeface().isBold());
    }

    @Test
    public void songPageShowsColouredWrappedTextAtStoredSize() {
        // Stored before the activity opens, so the pages read 30 as their size when they are first
        // built.
        SongActivity.saveString("30", "preffontsizeAMM", RuntimeEnvironment.getApplication());
        SongActivity activity = open("1");
        SongActivity.pager.setCurrentItem(2);
        TextView tv = page(activity, 2).findViewById(R.id.tv);

        assertEquals(30f, tv.getTextSize(), 0.01f);
        Spanned text = (Spanned) tv.getText();
        String plain = text.toString();
        // Four colour spans mark the parts of the song; each part is found by its word.
        assertEquals(Color.parseColor("#E7AD48"), colourOf(text, plain.indexOf("First")));
        assertEquals(Color.parseColor("#FFFFCC"), colourOf(text, plain.indexOf("Second")));
        // The second part also carries exactly one RelativeSizeSpan.
        assertEquals(1, text.getSpans(plain.indexOf("Second"), plain.indexOf("Second") + 1,
                RelativeSizeSpan.class).length);
        assertEquals(Color.parseColor("#99CCFF"), colourOf(text, plain.indexOf("Third")));
        assertEquals(Color.parseColor("#FF6699"), colourOf(text, plain.indexOf("Fourth")));
        // None of these digit runs is left in the text that is shown.
        assertFalse(plain.matches("(?s).*(123|456|321|654|789|1011|987|1101).*"));
        // Every line fits the screen width: breakManually put in the line breaks.
        int width = activity.getResources().getDisplayMetrics().widthPixels - tv.getPaddingLeft() - tv.getPaddingRight();
        for (String line : plain.split("\n")) {
            assertTrue(line, tv.getPaint().measureText(line) <= width);
        }
        // More than six lines, so the width check runs over real line breaks.
        assertTrue(plain.split("\n").length > 6);

        // The go-to-top button scrolls the song back to 0 from an offset.
        tv.scrollTo(0, 200);
        page(activity, 2).findViewById(R.id.gototop).performClick();
        assertEquals(0, tv.getScrollY());
    }

    /**
     * Fails the test unless exactly one ForegroundColorSpan covers the character at the index,
     * then returns its colour; no span and overlapping spans both fail.
     */
    static int colourOf(Spanned text, int at) {
        ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }
}
