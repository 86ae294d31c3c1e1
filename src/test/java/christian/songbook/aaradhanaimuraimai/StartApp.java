package christian.songbook.aaradhanaimuraimai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric, its host here, the way a launcher does (the README's start
 * command): it prints what the first screen shows and saves it as target/start.png. Surefire's
 * default test names leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is built as location whatever the launch intent names; the intent's
        // component is only printed.
        Activity activity = Robolectric.buildActivity(location.class, launch).setup().get();
        System.out.println("Started " + launch.getComponent().getShortClassName() + ":");
        System.out.println("  " + ((TextView) activity.findViewById(R.id.header)).getText());
        System.out.println("  ( ) " + ((RadioButton) activity.findViewById(R.id.radchn)).getText());
        System.out.println("  ( ) " + ((RadioButton) activity.findViewById(R.id.radt)).getText());

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size after setup, so the bitmap covers the whole first screen;
        // native graphics mode draws real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; the file is overwritten on each run.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }
}
