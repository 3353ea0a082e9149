/*
 * Runs ExampleActivity end to end under Robolectric, with native graphics on a fixed 400x800dp
 * xhdpi screen. It sets the activity up, then polls until the shown RecyclerView has more than one
 * child and waits two more seconds. After that it prints the channel tabs and up to six item
 * texts, and renders the decor view into a PNG. Finally it takes the activity through pause, stop
 * and destroy.
 */
package hh.hh.hh.lflw.hh.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import hh.hh.hh.lflw.hh.infostream.FeedTestSupport;

/**
 * The start, run by `mvn -B -Pexample test` (not part of the test run): the API server stand-in
 * serves the feed as the JVM's HTTP proxy (FeedTestSupport), Robolectric is the host, and the
 * example Activity shows the widget. It prints the channel tabs and the first items of the shown
 * channel, and draws the window to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class ExampleRun extends FeedTestSupport {

    @Test
    public void run() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the widget has already
        // been created, shown and resumed before polling starts.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // Calls shownList twice because it can return null until the list exists. At least two
        // rows must be present before the feed counts as loaded.
        waitUntil("the feed", () -> shownList(root) != null && shownList(root).getChildCount() > 1);
        // give the images a moment to arrive
        long end = System.currentTimeMillis() + 2000;
        // This condition becomes true only after the two-second deadline, so this is a timed pause
        // that goes through waitUntil.
        waitUntil("the images", () -> System.currentTimeMillis() > end);

        System.out.println("Channel tabs: " + activity.mChannels);
        System.out.println("First items of the shown channel:");
        RecyclerView list = shownList(root);
        // Prints at most six rows, or fewer if the list has laid out fewer children.
        for (int i = 0; i < Math.min(6, list.getChildCount()); i++) {
            System.out.println("  " + (i + 1) + ". " + String.join(" | ", texts(list.getChildAt(i))));
        }
        // Sized from the laid-out decor view. On a 400x800dp xhdpi screen (density 2) a
        // full-window decor view gives an 800x1600 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/example.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to " + png.getAbsolutePath());
        // Finishing the lifecycle makes the activity forward pause, stop, hide and destroy to the
        // widget.
        controller.pause().stop().destroy();
    }
}
