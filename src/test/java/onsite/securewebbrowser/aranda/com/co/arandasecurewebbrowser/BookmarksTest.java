/*
 * Each test starts from the configuration provider and three stored bookmarks, two personal and
 * one corporate. It then drives the screens by hand. Robolectric records startActivityForResult
 * instead of running it, so each test builds the next activity from the recorded Intent and
 * returns results with receiveResult. RecyclerView rows exist only after an explicit layout, and
 * row options are read from the latest popup window.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.BookmarckActivity;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.FavoritesActivity;

/** Bookmarks: the browser's menu, the choice of list, the list itself and its options. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Before
    public void startProcess() {
        BrowserScreen.startProcess();
        BookmarkFacade bookmarks = new BookmarkFacade();
        // The counts below assume these are the table's only rows: two with isPersonal 1 and one
        // with 0.
        bookmarks.save(new Bookmark("https://bank.com/", "Mi banco", 1));
        bookmarks.save(new Bookmark("https://news.com/", "Noticias", 1));
        bookmarks.save(new Bookmark("https://intranet.corp.com/", "Intranet", 0));
    }

    @Test
    public void personalBookmarkChosenFromTheMenuOpensInANewTab() {
        BrowserScreen screen = new BrowserScreen();
        // Menu row 2 opens the bookmarks chooser. The test takes the recorded Intent instead of
        // letting Robolectric start BookmarckActivity.
        screen.menuRow(2).performClick();
        Intent toBookmarks = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        assertEquals(BookmarckActivity.class.getName(), toBookmarks.getComponent().getClassName());
        BookmarckActivity choice = Robolectric.buildActivity(BookmarckActivity.class, toBookmarks).setup().get();
        choice.findViewById(R.id.btnPersonal).performClick();
        // Pressing btnPersonal records an Intent for FavoritesActivity carrying isPersonal 1.
        Intent toList = shadowOf(choice).getNextStartedActivityForResult().intent;
        FavoritesActivity list = Robolectric.buildActivity(FavoritesActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        // Both personal rows are listed; the corporate row is excluded by the isPersonal extra.
        assertEquals(2, rows.getAdapter().getItemCount());

        ((SearchView) list.findViewById(R.id.searchBar)).setQuery("BANCO", false);
        // The query "BANCO" still matches "Mi banco", so the search ignores case and leaves one
        // row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Mi banco", ((TextView) row(rows).findViewById(R.id.txt_title)).getText().toString());
        // Option 0 opens the bookmark, which sets the list's result and finishes the list.
        chooseOption(row(rows), 0);
        assertTrue(list.isFinishing());

        // The list's result goes to BookmarckActivity, which forwards it and finishes. Its own
        // result then goes to the browser.
        shadowOf(choice).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(choice.isFinishing());
        shadowOf(screen.activity).receiveResult(toBookmarks, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // The bookmark opens in a new tab, so the counter reads 2 and the new tab's web view last
        // loaded the bookmark's url.
        assertEquals("2", screen.tabCount());
        assertEquals("https://bank.com/", screen.loaded());
    }

    @Test
    public void personalBookmarksCanBeDeletedAndCorporateOnesOnlyOpened() {
        FavoritesActivity personal = open(1);
        RecyclerView rows = personal.findViewById(R.id.recycler_list);
        // Option 1 deletes the first personal row, leaving one row both in the database and in the
        // adapter.
        chooseOption(row(rows), 1);
        assertEquals(1, new BookmarkFacade().getListByType(1).size());
        assertEquals(1, rows.getAdapter().getItemCount());

        FavoritesActivity corporate = open(0);
        // A corporate row's action button opens a popup with a single option, so corporate
        // bookmarks can be opened but not deleted here.
        row((RecyclerView) corporate.findViewById(R.id.recycler_list)).findViewById(R.id.btnAction).performClick();
        assertEquals(1, BrowserScreen.popupList().getAdapter().getCount());
    }

    /**
     * Builds the list screen directly with the two extras that BookmarckActivity sends. The title
     * is only a label.
     */
    private static FavoritesActivity open(int isPersonal) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)
                .putExtra("isPersonal", isPersonal).putExtra("title_page", "Marcadores");
        return Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
    }

    /** The list's first row, once laid out. */
    private static View row(RecyclerView rows) {
        // Without this measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        BrowserScreen.layout(rows);
        return rows.getChildAt(0);
    }

    /** Opens a row's options and picks one: 0 opens, 1 deletes. */
    private static void chooseOption(View row, int option) {
        row.findViewById(R.id.btnAction).performClick();
        ListView options = BrowserScreen.popupList();
        // performItemClick needs the row's view, so the adapter builds one for that position
        // before the click.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, 0);
    }
}
