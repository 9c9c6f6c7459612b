/*
 * Runs the app's start path under Robolectric and prints it: the package manager's launch intent
 * names the first activity, which is opened; the intro's video completion is fired by hand; then
 * the activity the intro started is opened and its button labels printed. find is shared with
 * NavigationTest and ScreensTest to collect buttons in layout order.
 */
package uk.co.melmerix.transformerboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher would, with Robolectric as its host: the manifest's
 * launch activity plays the intro, the intro's video is let reach its end, and the screen that
 * the intro opens is started and its buttons printed. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent follows the manifest's launcher entry; if none is declared it is null,
        // and open then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity intro = open(launch);
        System.out.println("Started " + intro.getClass().getSimpleName());

        // get(0) needs at least one VideoView in the intro and throws otherwise.
        VideoView video = find(intro.getWindow().getDecorView(), VideoView.class).get(0);
        System.out.println("Playing " + shadowOf(video).getVideoURIString());
        // The shadow does not play the clip, so completion is fired directly with a null player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        Activity screen = open(shadowOf(intro).getNextStartedActivity());
        System.out.println("Then " + screen.getClass().getSimpleName() + " shows:");
        for (Button button : find(screen.getWindow().getDecorView(), Button.class)) {
            System.out.println("  [" + button.getText() + "]");
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent gives the activity the same data and extras it would get from its
        // starter.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The views of the given type under root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root comes before its children and each child's subtree before the next child, a
        // depth-first pre-order walk.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(find(group.getChildAt(i), type));
        }
        return found;
    }
}
