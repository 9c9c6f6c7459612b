/*
 * Opens every activity and checks its layout: the intro holds a VideoView with id video, the main
 * menu shows the six page buttons without Main, pagestar shows the whole seven-button bar, and
 * each sound page shows the bar first, then exactly one button per phrase in PHRASES. Phrase
 * labels must be non-empty and contain no '<', and the sampled labels must hold their line breaks
 * as newline characters.
 */
package uk.co.melmerix.transformerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final List<String> BAR =
            Arrays.asList("Main", "Trans", "Decep", "Megas", "Star", "Hotrod", "Opti");

    private static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        // StartApp.find walks the view tree depth-first, so labels come in layout order and the
        // bar must precede the phrases.
        for (Button b : StartApp.find(activity.getWindow().getDecorView(), Button.class)) {
            labels.add(b.getText().toString());
        }
        return labels;
    }

    @Test
    public void eachActivityOpensFromItsOwnLayout() throws Exception {
        videohvg intro = Robolectric.buildActivity(videohvg.class).setup().get();
        assertTrue(intro.findViewById(R.id.video) instanceof VideoView);
        assertEquals(Arrays.asList("Trans", "Decep", "Megas", "Star", "Hotrod", "Opti"),
                labels(Robolectric.buildActivity(mainmenu.class).setup().get()));
        assertEquals(BAR, labels(Robolectric.buildActivity(pagestar.class).setup().get()));
        for (Map.Entry<Class<? extends Activity>, String[]> page : SoundPages.PHRASES.entrySet()) {
            Activity activity = Robolectric.buildActivity(page.getKey()).setup().get();
            List<String> labels = labels(activity);
            // Only the first seven labels are compared with the bar; every label after them is
            // counted as a phrase button.
            assertEquals(BAR, labels.subList(0, BAR.size()));
            assertEquals(page.getValue().length, labels.size() - BAR.size());
            for (String phrase : page.getValue()) {
                String label = ((Button) activity.findViewById(SoundPages.id(phrase))).getText().toString();
                assertFalse(phrase, label.isEmpty() || label.contains("<"));
            }
        }
    }

    @Test
    public void phraseLabelsTurnBreaksIntoNewLines() {
        // t_03 has no break, so this also checks that a one-line label gains no newline.
        assertLabel(pagetrans.class, R.id.t_03, "Jazz to Moonbase 2");
        assertLabel(pagedecep.class, R.id.d_01, "As you command\nMegatron!");
        assertLabel(pagehotrod.class, R.id.hot_08, "Autobots transform\nand roll out");
        assertLabel(pagemega.class, R.id.mega_02, "This was almost\nto easy");
        assertLabel(pageopti.class, R.id.op_04, "I shall be one with\nthe matrix");
    }

    private static void assertLabel(Class<? extends Activity> page, int id, String expected) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        assertEquals(expected, ((Button) activity.findViewById(id)).getText().toString());
    }
}
