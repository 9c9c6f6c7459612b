/*
 * Clicks every page-naming button on the main menu and on each page bar and checks, through
 * Robolectric's record of started activities, that each click started the activity its label
 * names. PAGES maps label text to activity class, and buttons whose label is not a key are phrase
 * buttons and are skipped. The returned count guards against a layout losing a button: six on the
 * main menu, which has no Main button, and seven on every bar.
 */
package uk.co.melmerix.transformerboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu's and the page bars' buttons, through the onClick names in their layouts. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static final Map<String, Class<? extends Activity>> PAGES = Map.of(
            "Main", mainmenu.class, "Trans", pagetrans.class, "Decep", pagedecep.class,
            "Megas", pagemega.class, "Star", pagestar.class, "Hotrod", pagehotrod.class,
            "Opti", pageopti.class);

    /** Clicks each button of the activity and returns how many it found. */
    private static int assertEachButtonOpensItsPage(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        int count = 0;
        for (Button button : StartApp.find(activity.getWindow().getDecorView(), Button.class)) {
            Class<? extends Activity> target = PAGES.get(button.getText().toString());
            if (target == null) continue; // a phrase button
            button.performClick();
            assertEquals(type.getSimpleName() + " " + button.getText(), target.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            count++;
        }
        return count;
    }

    @Test
    public void mainMenuButtonsOpenTheirPages() {
        assertEquals(6, assertEachButtonOpensItsPage(mainmenu.class));
    }

    @Test
    public void pageBarButtonsOpenTheirPages() {
        List<Class<? extends Activity>> pages = new ArrayList<>(SoundPages.PHRASES.keySet());
        // pagestar has a bar but no phrases, so it is not in PHRASES and is added here.
        pages.add(pagestar.class);
        for (Class<? extends Activity> page : pages) {
            assertEquals(page.getSimpleName(), 7, assertEachButtonOpensItsPage(page));
        }
    }
}
