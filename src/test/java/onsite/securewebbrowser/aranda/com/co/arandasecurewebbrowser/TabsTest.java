/*
 * Walks one scenario through the tab switcher. Opening it swaps the swipe view for the deck.
 * Adding a tab raises the count, and picking a card restores that tab's URL in both the address
 * bar and the WebView. Dismissing a card removes it, and the second menu row leaves a single tab
 * with no address. Every step clicks a view reached through BrowserScreen and then reads other
 * views back.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tabs view: open it, add, pick, dismiss and close all tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void startProcess() {
        BrowserScreen.startProcess();
    }

    @Test
    public void tabsAreAddedChosenDismissedAndClosed() {
        BrowserScreen screen = new BrowserScreen();
        screen.visit("https://one.com/");
        screen.bar(R.id.btnTabs).performClick();
        assertTrue(screen.shown(R.id.deckview));
        assertFalse(screen.shown(R.id.swipe));

        screen.bar(R.id.btnAdd).performClick();
        assertEquals("2", screen.tabCount());
        screen.visit("https://two.com/");
        screen.bar(R.id.btnTabs).performClick();
        assertEquals(2, screen.cards().getChildCount());
        // A card header holds icon, title and dismiss button in that order, so child 1 is the
        // title; cards follow tab order.
        assertEquals("https://one.com/", ((TextView) screen.cardHeader(0).getChildAt(1)).getText().toString());
        assertEquals("https://two.com/", ((TextView) screen.cardHeader(1).getChildAt(1)).getText().toString());

        screen.cards().getChildAt(0).performClick();
        assertEquals("https://one.com/", screen.address().getText().toString());
        assertEquals("https://one.com/", screen.web().getUrl());
        assertTrue(screen.shown(R.id.swipe));
        assertFalse(screen.shown(R.id.deckview));

        screen.bar(R.id.btnTabs).performClick();
        screen.cardHeader(1).getChildAt(2).performClick();
        assertEquals(1, screen.cards().getChildCount());
        screen.bar(R.id.btnTabs).performClick();
        // The count drops from 2 to 1 after the dismissal.
        assertEquals("1", screen.tabCount());

        screen.bar(R.id.btnTabs).performClick();
        // After this row is clicked, the count stays "1" but the address is empty and the WebView
        // has no URL.
        screen.menuRow(1).performClick();
        assertEquals("1", screen.tabCount());
        assertEquals("", screen.address().getText().toString());
        assertEquals(null, screen.web().getUrl());
    }
}
