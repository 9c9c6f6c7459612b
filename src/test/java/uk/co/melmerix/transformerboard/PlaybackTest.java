/*
 * Taps phrase buttons on every sound page and checks the MediaPlayer each tap creates: its source
 * must be the raw clip named like the button, and it must be started. A second tap must release
 * the previous player, and pausing the activity must release the current one, so no player
 * outlives the page's time in the foreground. ShadowMediaPlayer stands in for decoding, and
 * players collects every shadow in creation order, so lastPlayer is always the newest.
 */
package uk.co.melmerix.transformerboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** A tap on a phrase, with ShadowMediaPlayer in place of the device's decoder. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void stubTheDecoder() {
        // Every source is described as a 400 ms clip with no preparation delay, so the shadow can
        // prepare and start players instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private ShadowMediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @Test
    public void eachPhrasePlaysItsOwnClip() throws Exception {
        for (Map.Entry<Class<? extends Activity>, String[]> page : SoundPages.PHRASES.entrySet()) {
            Activity activity = Robolectric.buildActivity(page.getKey()).setup().get();
            for (String phrase : page.getValue()) {
                activity.findViewById(SoundPages.id(phrase)).performClick();
                assertEquals(phrase, SoundPages.raw(phrase), lastPlayer().getSourceResId());
                assertEquals(phrase, State.STARTED, lastPlayer().getState());
            }
        }
    }

    @Test
    public void aSecondTapOrAPauseReleasesThePlayer() throws Exception {
        for (Map.Entry<Class<? extends Activity>, String[]> page : SoundPages.PHRASES.entrySet()) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(page.getKey()).setup();
            String[] phrases = page.getValue();
            controller.get().findViewById(SoundPages.id(phrases[0])).performClick();
            ShadowMediaPlayer first = lastPlayer();
            // A different phrase is tapped, so release of the earlier player cannot depend on
            // tapping the same button twice.
            controller.get().findViewById(SoundPages.id(phrases[1])).performClick();
            // END is the shadow's state after release() has been called.
            assertEquals(State.END, first.getState());

            ShadowMediaPlayer second = lastPlayer();
            // Pausing through the controller runs the page's onPause, which must release the
            // player from the second tap.
            controller.pause();
            assertEquals(page.getKey().getSimpleName(), State.END, second.getState());
        }
    }
}
