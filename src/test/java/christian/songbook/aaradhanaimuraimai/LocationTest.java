/*
 * Tests the launcher activity named location. It asks for a location once, stores the pick under
 * "selectlocation", passes it to SongActivity as the "content" extra and finishes itself. A later
 * launch with a stored pick skips the choice. Robolectric gives each test fresh preferences, so
 * the first test starts with nothing stored.
 */
package christian.songbook.aaradhanaimuraimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's location choice, first and later launches. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void firstLaunchStoresPickedLocationAndOpensSongBook() {
        location activity = Robolectric.buildActivity(location.class).setup().get();
        RadioButton chennai = activity.findViewById(R.id.radchn);
        RadioButton tuticorin = activity.findViewById(R.id.radt);
        assertEquals("Chennai", chennai.getText().toString());
        assertEquals("Tirunelveli/Tuticorin", tuticorin.getText().toString());

        // A click on the second radio button alone is enough to store "2" and move on.
        tuticorin.performClick();

        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectlocation", null));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("content"));

        // Building SongActivity from the forwarded intent shows that "2" becomes the static
        // content 2, with 40 pager pages.
        SongActivity song = Robolectric.buildActivity(SongActivity.class, next).setup().get();
        assertEquals(2, SongActivity.content);
        assertEquals(40, SongActivity.pager.getAdapter().getCount());
        assertTrue(song.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
    }

    @Test
    public void laterLaunchOpensStoredLocationStraightAway() {
        // Stores the pick the way an earlier launch would, using location's own helper.
        location.saveString("1", "selectlocation", RuntimeEnvironment.getApplication());

        location activity = Robolectric.buildActivity(location.class).setup().get();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("content"));
    }
}
