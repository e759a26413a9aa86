/*
 * Checks that a change of managed app restrictions, announced by the restrictions-changed
 * broadcast, replaces the URL filter list and the type 0 bookmarks, keeps the type 1 bookmark, and
 * makes the screen block a URL outside the new allowed list. The test saves one bookmark and
 * builds the screen, sets the restrictions on Robolectric's RestrictionsManager shadow, sends the
 * broadcast, runs the main looper, and then reads the results back through fresh facades.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.UrlFilteringFacade;

/** Managed restrictions reach the running browser through Android's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionsTest {

    @Test
    public void changedRestrictionsReplaceListsAndCorporateBookmarks() {
        BrowserScreen.startProcess();
        BookmarkFacade bookmarks = new BookmarkFacade();
        bookmarks.save(new Bookmark("https://mine.com/", "Mio", 1));
        BrowserScreen screen = new BrowserScreen();

        Context app = RuntimeEnvironment.getApplication();
        Bundle restrictions = new Bundle();
        restrictions.putStringArray("urls", new String[]{"ISALLOWED", "1", "URL", "https://corp.com"});
        // ISPERSONAL "0" is why the test expects "Intranet" under type 0, next to the saved "Mio"
        // bookmark of type 1.
        restrictions.putStringArray("bookmarks", new String[]{"ISPERSONAL", "0", "NAME", "Intranet", "URL", "https://intranet.corp.com/"});
        // The bundle is set before the broadcast so the new values are in place when the broadcast
        // is handled.
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);
        app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        // Robolectric queues the broadcast on the main looper, and idle() delivers it; without
        // this the assertions would see the lists as they were before.
        shadowOf(Looper.getMainLooper()).idle();

        UrlFilteringFacade filters = new UrlFilteringFacade();
        // Exactly one white-list entry means the list was replaced rather than appended to.
        assertEquals(1, filters.searchWhiteList().size());
        assertEquals("https://corp.com", filters.searchWhiteList().get(0).getUrl());
        assertEquals("Intranet", bookmarks.getListByType(0).get(0).getName());
        assertEquals("Mio", bookmarks.getListByType(1).get(0).getName());

        screen.go("https://other.org/");
        assertTrue(screen.shown(R.id.viewPageBloked));
    }
}
