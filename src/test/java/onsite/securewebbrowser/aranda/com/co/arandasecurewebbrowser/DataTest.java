/*
 * Tests the stored data beneath the screens. A configuration is delivered by inserting
 * ContentValues at the provider's configuration uri, and its effect is read back through the
 * facades. History written with Histories is read with HistoryFacade. Tabs are checked by pausing
 * one BrowserActivity and building another, which must find each tab and its pages as the first
 * one left them.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao.Histories;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.HistoryFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.UrlFilteringFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.UriBuilder;

/** The stored data: the configuration provider, history through it, and tabs kept across a pause. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void startProcess() {
        BrowserScreen.startProcess();
    }

    @Test
    public void configurationFromTheAgentReplacesCorporateBookmarksAndLists() {
        BookmarkFacade bookmarks = new BookmarkFacade();
        UrlFilteringFacade filters = new UrlFilteringFacade();
        // One personal bookmark, one corporate bookmark and one white-list entry exist beforehand,
        // so the test can see what is replaced and what is kept.
        bookmarks.save(new Bookmark("https://mine.com/", "Mio", 1));
        bookmarks.save(new Bookmark("https://old.corp.com/", "Viejo", 0));
        filters.save(new UrlFiltering("https://old.com", 1));

        ContentValues values = new ContentValues();
        values.put("fromMdm", true);
        // paramList holds named parameters whose value is itself a JSON array written as a string,
        // hence the double escaping. Bookmarks carry name and url, and list entries carry a
        // pattern.
        values.put("configuration", "{\"paramList\":["
                + "{\"name\":\"bookmarksSB\",\"value\":\"[{\\\"name\\\":\\\"Intranet\\\",\\\"url\\\":\\\"https://intranet.corp.com/\\\"}]\"},"
                + "{\"name\":\"whiteListSB\",\"value\":\"[{\\\"pattern\\\":\\\"https://corp.com\\\"}]\"},"
                + "{\"name\":\"blackListSB\",\"value\":\"[{\\\"pattern\\\":\\\"https://bad.com\\\"}]\"}]}");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://" + UriBuilder.AUTHORITY + "/configuration"), values);

        // Corporate bookmarks are replaced, not merged: the old corporate row is gone and only
        // Intranet is left.
        List<Bookmark> corporate = bookmarks.getListByType(0);
        assertEquals(1, corporate.size());
        assertEquals("Intranet", corporate.get(0).getName());
        assertEquals("https://intranet.corp.com/", corporate.get(0).getUrl());
        // The personal bookmark is untouched.
        assertEquals("Mio", bookmarks.getListByType(1).get(0).getName());
        assertEquals(1, filters.searchWhiteList().size());
        assertEquals("https://corp.com", filters.searchWhiteList().get(0).getUrl());
        assertEquals("https://bad.com", filters.searchBlackList().get(0).getUrl());

        // An insert whose configuration is not JSON changes nothing and does not fail the call, so
        // the counts from the first insert still hold.
        values.put("configuration", "no es JSON");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://" + UriBuilder.AUTHORITY + "/configuration"), values);
        assertEquals(1, bookmarks.getListByType(0).size());
        assertEquals(1, filters.searchWhiteList().size());
    }

    @Test
    public void historySavedThroughTheProviderIsReadBack() {
        // 1700000000000 ms is a whole number of seconds, so the date still compares equal after a
        // round trip through a text format without milliseconds.
        Date visited = new Date(1700000000000L);
        // The history row is written through the provider, and the new row id is returned. A
        // positive id means a row was inserted.
        long id = new Histories().saveHistory(new History("https://a.com/", "https://a.com/", "A", visited));
        assertTrue(id > 0);

        // Reading back through HistoryFacade checks that writer and reader agree on every stored
        // field.
        List<History> history = new HistoryFacade().findAll();
        assertEquals(1, history.size());
        assertEquals(id, history.get(0).getId());
        assertEquals("https://a.com/", history.get(0).getUrl());
        assertEquals("A", history.get(0).getName());
        assertEquals(visited, history.get(0).getDatecreated());
    }

    @Test
    public void tabsAndTheirPagesAreRestoredAfterAPause() {
        // The first tab gets a1 then a2, and a second tab gets b1 then b2. The test relies on
        // pause to store them.
        BrowserScreen first = new BrowserScreen();
        first.visit("https://a1.com/");
        first.visit("https://a2.com/");
        first.bar(R.id.btnTabs).performClick();
        first.bar(R.id.btnAdd).performClick();
        first.visit("https://b1.com/");
        first.visit("https://b2.com/");
        first.controller.pause();

        // A new activity must rebuild both tabs from storage, with the second tab current and
        // showing b2.
        BrowserScreen second = new BrowserScreen();
        assertEquals("2", second.tabCount());
        assertEquals("https://b2.com/", second.address().getText().toString());
        // After a new page, each back press loads the previous stored page of that tab: first b2,
        // then b1.
        second.go("https://b3.com/");
        second.bar(R.id.btnBack).performClick();
        assertEquals("https://b2.com/", second.loaded());
        second.bar(R.id.btnBack).performClick();
        assertEquals("https://b1.com/", second.loaded());

        second.bar(R.id.btnTabs).performClick();
        // Card 0 is the first tab. It opens at its last page, a2, and back reaches a1.
        second.cards().getChildAt(0).performClick();
        assertEquals("https://a2.com/", second.address().getText().toString());
        second.bar(R.id.btnBack).performClick();
        assertEquals("https://a1.com/", second.loaded());
        // Pausing again stores the first tab as current, so a third activity opens at a2.
        second.controller.pause();

        assertEquals("https://a2.com/", new BrowserScreen().address().getText().toString());
    }
}
