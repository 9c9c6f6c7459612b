/*
 * Every test loops over the five sound pages in SoundPages.PHRASES, opening each with open. The
 * menu must hold exactly two items: About, which shows the dialog_message text in a dialog that
 * cannot be cancelled, and the store item, which starts an ACTION_VIEW of a market search Uri with
 * a non-empty q parameter in a new task. Any other item must be left to the superclass and do
 * nothing, and of the keys only back may be consumed, finishing the page.
 */
package uk.co.melmerix.transformerboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each sound page's options menu and back key. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void menuHoldsAboutAndTheStoreSearch() {
        for (Class<? extends Activity> type : SoundPages.PHRASES.keySet()) {
            Activity page = open(type);
            Menu menu = new RoboMenu(page);
            // onCreateOptionsMenu must return true for the menu to be shown at all.
            assertTrue(page.onCreateOptionsMenu(menu));
            assertEquals(2, menu.size());
            assertEquals("About", menu.findItem(R.id.menu_insert).getTitle().toString());
            assertEquals(page.getString(R.string.menu_store), menu.findItem(R.id.web_page).getTitle().toString());
        }
    }

    @Test
    public void aboutShowsTheMessageInADialogThatCannotBeCancelled() {
        for (Class<? extends Activity> type : SoundPages.PHRASES.keySet()) {
            Activity page = open(type);
            assertTrue(shadowOf(page).clickMenuItem(R.id.menu_insert));
            AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(about.isShowing());
            assertEquals(page.getString(R.string.dialog_message), shadowOf(about).getMessage().toString());
            // Not cancelable means the back key and outside taps do not close it; only its own
            // buttons can.
            assertFalse(shadowOf(about).isCancelable());
        }
    }

    @Test
    public void storeItemOpensTheMarketSearchInANewTask() {
        for (Class<? extends Activity> type : SoundPages.PHRASES.keySet()) {
            Activity page = open(type);
            assertTrue(shadowOf(page).clickMenuItem(R.id.web_page));
            Intent store = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market", store.getData().getScheme());
            assertEquals("search", store.getData().getHost());
            assertFalse(store.getData().getQueryParameter("q").isEmpty());
            // The new-task flag is tested with a bit mask, since other flags may be set alongside
            // it.
            assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void anUnknownItemGoesToTheSuperclass() {
        for (Class<? extends Activity> type : SoundPages.PHRASES.keySet()) {
            Activity page = open(type);
            // FEATURE_OPTIONS_PANEL is the feature id the framework passes for options menu items;
            // false shows the page did not claim an item that is neither About nor the store
            // search.
            assertFalse(page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(0x1234)));
            // Robolectric clears its dialog and started-activity records between tests, so any
            // value here would come from this unknown item.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void backKeyFinishesThePageAndIsConsumedAndOtherKeysAreNot() {
        for (Class<? extends Activity> type : SoundPages.PHRASES.keySet()) {
            Activity page = open(type);
            KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
            // A key other than back must return false, leaving it to the framework, and must not
            // finish the page.
            assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
            assertFalse(page.isFinishing());
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertTrue(page.isFinishing());
        }
    }
}
