/*
 * Each test builds a real BrowserActivity through BrowserScreen and reads results from
 * Robolectric's WebView shadow. loaded() is the last url passed to loadUrl, so a blocked request
 * shows up as the previous value or as null. Pages never finish loading by themselves: visit()
 * pushes a back/forward entry and calls onPageFinished, and the tests depend on that for history
 * rows and the back and next buttons. Links inside a page are simulated by calling the client's
 * shouldOverrideUrlLoading with a proxied request.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.HistoryFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.UrlFilteringFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.HistoryActivity;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.DateUtils;

/** The browser screen's jobs, driven as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    @Before
    public void startProcess() {
        BrowserScreen.startProcess();
    }

    @Test
    public void typedAddressLoadsAndIsSavedInHistory() {
        BrowserScreen screen = new BrowserScreen();
        // visit is used instead of go so that onPageFinished runs and the page is saved with the
        // web view's title.
        screen.visit("https://example.com/");
        String firstTitle = screen.web().getTitle();
        screen.visit("https://example.org/");
        assertEquals("https://example.org/", screen.loaded());
        assertEquals("https://example.org/", screen.address().getText().toString());
        // The browser's web view refuses HTTP content inside HTTPS pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.web().getSettings().getMixedContentMode());
        List<History> history = new HistoryFacade().getHistory();
        // Newest first: index 0 is the page visited last.
        assertEquals(2, history.size());
        assertEquals("https://example.org/", history.get(0).getUrl());
        assertEquals(screen.web().getTitle(), history.get(0).getName());
        assertEquals("https://example.com/", history.get(1).getUrl());
        assertEquals(firstTitle, history.get(1).getName());

        // Text that is not an address becomes a Google search, with each space encoded as "+".
        screen.go("gatos y perros");
        assertEquals("https://www.google.com/search?q=gatos+y+perros", screen.loaded());
    }

    @Test
    public void whiteListLetsOnlyItsPagesLoad() {
        // Type 1 puts the pattern on the white list. An address that does not match the pattern is
        // then blocked.
        new UrlFilteringFacade().save(new UrlFiltering("https://example.com", 1));
        BrowserScreen screen = new BrowserScreen();
        screen.go("https://example.com/news");
        assertEquals("https://example.com/news", screen.loaded());
        assertFalse(screen.shown(R.id.viewPageBloked));

        screen.go("https://other.org/");
        // The blocked request never reaches loadUrl, so the last loaded url is still the allowed
        // page, and the blocked-page view covers it.
        assertEquals("https://example.com/news", screen.loaded());
        assertTrue(screen.shown(R.id.viewPageBloked));
    }

    @Test
    public void blackListBlocksItsPagesOnly() {
        // Type 0 puts the pattern on the black list.
        new UrlFilteringFacade().save(new UrlFiltering("https://bad.com", 0));
        BrowserScreen screen = new BrowserScreen();
        screen.go("https://bad.com/game");
        assertTrue(screen.shown(R.id.viewPageBloked));
        assertEquals(null, screen.loaded());
        // The http scheme and the upper-case host still match the https pattern, so this address
        // is blocked as well.
        screen.go("http://BAD.com/game");
        assertTrue(screen.shown(R.id.viewPageBloked));
        assertEquals(null, screen.loaded());

        // An unlisted address loads and hides the blocked-page view again.
        screen.visit("https://good.org/");
        assertEquals("https://good.org/", screen.loaded());
        assertFalse(screen.shown(R.id.viewPageBloked));

        // A blocked tab chosen in the tabs view brings its own page, not the last tab's.
        screen.bar(R.id.btnTabs).performClick();
        // In the tabs view btnAdd opens a second tab, which is sent to the blocked page. Cards 0
        // and 1 are the first and second tabs.
        screen.bar(R.id.btnAdd).performClick();
        screen.go("https://bad.com/");
        screen.bar(R.id.btnTabs).performClick();
        screen.cards().getChildAt(0).performClick();
        screen.bar(R.id.btnTabs).performClick();
        screen.cards().getChildAt(1).performClick();
        // Returning to the second tab shows the blocked view with that tab's own address, and its
        // web view has never loaded a url.
        assertTrue(screen.shown(R.id.viewPageBloked));
        assertEquals("https://bad.com/", screen.address().getText().toString());
        assertEquals(null, screen.web().getUrl());
    }

    @Test
    public void linksInsideAPageAreFilteredAndDocumentsOpenInTheViewer() {
        new UrlFilteringFacade().save(new UrlFiltering("https://example.com", 1));
        BrowserScreen screen = new BrowserScreen();
        screen.visit("https://example.com/");

        // A .pdf link is loaded through the Google Docs viewer, with the document's url as a query
        // parameter.
        follow(screen, "https://example.com/report.pdf");
        assertEquals("https://docs.google.com/viewer?url=https://example.com/report.pdf"
                + "&pid=explorer&efh=false&a=v&chrome=false&embedded=true", screen.loaded());

        // A link leaving the white list is blocked like a typed address, and the bar shows the
        // blocked address.
        follow(screen, "https://other.org/");
        assertTrue(screen.shown(R.id.viewPageBloked));
        assertEquals("https://other.org/", screen.address().getText().toString());
    }

    private static void follow(BrowserScreen screen, String url) {
        // WebResourceRequest is an interface, so a dynamic proxy implements it. The handler
        // answers every method call with the parsed Uri, which makes getUrl return the link.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(BrowserJobsTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        shadowOf(screen.web()).getWebViewClient().shouldOverrideUrlLoading(screen.web(), request);
    }

    @Test
    public void backAndForwardShowOnlyWhereThereIsAPage() {
        BrowserScreen screen = new BrowserScreen();
        screen.visit("https://one.com/");
        // After one page there is nothing to go back to, so btnBack is hidden.
        assertFalse(screen.bar(R.id.btnBack).isShown());
        screen.visit("https://two.com/");
        assertTrue(screen.bar(R.id.btnBack).isShown());
        assertFalse(screen.bar(R.id.btnNext).isShown());

        screen.bar(R.id.btnBack).performClick();
        // The button states are updated from onPageFinished, so the test reports the finished load
        // by hand after going back.
        screen.pageFinished();
        assertEquals("https://one.com/", screen.web().getUrl());
        // On the first page again, back hides and next shows.
        assertFalse(screen.bar(R.id.btnBack).isShown());
        assertTrue(screen.bar(R.id.btnNext).isShown());

        screen.bar(R.id.btnNext).performClick();
        assertEquals("https://two.com/", screen.web().getUrl());
    }

    @Test
    public void refreshButtonAndSwipeReloadTheAddressInTheBar() {
        BrowserScreen screen = new BrowserScreen();
        screen.visit("https://one.com/");
        // The refresh reloads the bar's text, not the web view's url. The text is changed without
        // loading, and refresh then loads that text.
        screen.address().setText("https://two.com/");
        screen.menuRow(0).findViewById(R.id.btnRefresh).performClick();
        assertEquals("https://two.com/", screen.loaded());

        screen.address().setText("https://three.com/");
        // onRefresh is the swipe-to-refresh callback, called directly here.
        screen.activity.onRefresh();
        assertEquals("https://three.com/", screen.loaded());
    }

    @Test
    public void starSavesThePageOnceAsPersonalBookmark() {
        BrowserScreen screen = new BrowserScreen();
        screen.visit("https://example.com/");
        // Menu row 0 holds the action buttons. The star saves the current page as a personal
        // bookmark (type 1).
        screen.menuRow(0).findViewById(R.id.btnFavorite).performClick();
        List<Bookmark> personal = new BookmarkFacade().getListByType(1);
        assertEquals(1, personal.size());
        assertEquals("https://example.com/", personal.get(0).getUrl());

        // A second press finds the url already stored, adds nothing and shows the
        // message_bookmark_exist toast.
        screen.menuRow(0).findViewById(R.id.btnFavorite).performClick();
        assertEquals(1, new BookmarkFacade().getListByType(1).size());
        assertEquals(screen.activity.getString(R.string.message_bookmark_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyScreenGroupsFiltersDeletesAndOpensRows() {
        HistoryFacade facade = new HistoryFacade();
        Date today = new Date();
        // Exactly 24 hours earlier, so the entry falls on the previous calendar day and gets its
        // own date header.
        Date yesterday = new Date(today.getTime() - 24L * 3600 * 1000);
        facade.save(new History("https://old.com/", "https://old.com/", "Antigua", yesterday));
        facade.save(new History("https://news.com/", "https://news.com/", "Noticias", today));
        facade.save(new History("https://mail.com/", "https://mail.com/", "Correo", today));
        BrowserScreen screen = new BrowserScreen();
        screen.menuRow(3).performClick();
        Intent opened = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, opened).setup().get();
        RecyclerView rows = history.findViewById(R.id.recyclerHistory);

        // Headers and entries share one list: 0 is today's header, 1 and 2 are today's pages
        // newest first, 3 is yesterday's header and 4 is its page.
        assertEquals(DateUtils.convertFormatDayMonth(today), text(rows, 0, R.id.txtDate));
        assertEquals("Correo", text(rows, 1, R.id.txtTitle));
        assertEquals("Noticias", text(rows, 2, R.id.txtTitle));
        assertEquals(DateUtils.convertFormatDayMonth(yesterday), text(rows, 3, R.id.txtDate));
        assertEquals("Antigua", text(rows, 4, R.id.txtTitle));

        ((SearchView) history.findViewById(R.id.search)).setQuery("news", false);
        // Filtering on "news" leaves the date header and the one matching page, 2 rows in all.
        BrowserScreen.layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());

        // btnClear deletes the Noticias entry from the database, leaving 2 of the 3 rows.
        rows.getChildAt(1).findViewById(R.id.btnClear).performClick();
        assertEquals(2, facade.getHistory().size());

        BrowserScreen.layout(rows);
        // After the delete, row 1 is the Correo entry. Clicking its title finishes the screen with
        // that page's url as the result, which the browser then loads.
        rows.getChildAt(1).findViewById(R.id.txtTitle).performClick();
        assertTrue(history.isFinishing());
        Intent result = shadowOf(history).getResultIntent();
        shadowOf(screen.activity).receiveResult(opened, Activity.RESULT_OK, result);
        assertEquals("https://mail.com/", screen.loaded());

        // Clearing all history empties the table and hides the list.
        history.findViewById(R.id.btnClearHistory).performClick();
        assertEquals(0, facade.getHistory().size());
        assertFalse(rows.isShown());
    }

    private static String text(RecyclerView rows, int position, int id) {
        BrowserScreen.layout(rows);
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void addressBarSuggestsHistoryAndBookmarksAndLoadsTheChoice() throws Exception {
        new HistoryFacade().save(new History("https://weather.com/", "weather.com", "El tiempo", new Date()));
        new BookmarkFacade().save(new Bookmark("https://maps.com/", "Mapas", 1));
        new HistoryFacade().save(new History("https://other.org/", "other.org", "Otra", new Date()));
        BrowserScreen screen = new BrowserScreen();
        // The bar takes focus before typing, as a tap would give it.
        screen.address().requestFocus();
        screen.address().setText("ma");
        // Suggestions appear some time after setText, so the loop sleeps and runs the main looper
        // until the adapter holds one entry, for at most 100 rounds.
        for (int i = 0; i < 100 && screen.address().getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, screen.address().getAdapter().getCount());
        screen.address().showDropDown();
        ListView list = BrowserScreen.popupList();
        // Picking the suggestion loads its url.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("https://maps.com/", screen.loaded());
    }
}
