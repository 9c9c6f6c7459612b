/*
 * Checks videohvg, the intro: it must point its VideoView at the raw intro clip and start it, then
 * leave for the main menu when the clip completes or at a first back key press. JUnit builds a
 * fresh instance per test, so the intro field gives every test its own created, started and
 * resumed activity.
 */
package uk.co.melmerix.transformerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private final videohvg intro = Robolectric.buildActivity(videohvg.class).setup().get();

    private void assertOpensMainMenu() {
        // Leaving means both steps: the intro finishes, so back cannot return to it, and mainmenu
        // is the activity it started.
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(mainmenu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void playsTheIntroVideoThenOpensTheMainMenu() {
        ShadowVideoView video = shadowOf((VideoView) intro.findViewById(R.id.video));
        assertEquals("android.resource://uk.co.melmerix.transformerboard/" + R.raw.intro,
                video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(intro.isFinishing());

        // The shadow never plays the clip to its end, so completion is fired by hand with a null
        // player, which the intro must not depend on.
        video.getOnCompletionListener().onCompletion(null);
        assertOpensMainMenu();
    }

    @Test
    public void backKeySkipsToTheMainMenu() {
        intro.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertOpensMainMenu();
    }

    @Test
    public void heldBackKeyOpensNothing() {
        // A repeat count of 1 marks an auto-repeat from a held key, which must neither finish the
        // intro nor start anything.
        intro.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
