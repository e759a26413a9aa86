/*
 * Passes bookmark calls through to a Bookmarks instance that the constructor creates. Each method
 * hands its argument to the matching Bookmarks call and returns its result unchanged, so all
 * querying and storage rules live in Bookmarks.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao.Bookmarks;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Autocomplete;

public class BookmarkFacade {

    private Bookmarks bookmarks;

    public BookmarkFacade(){
        bookmarks = new Bookmarks();
    }

    /**
     * isPersonal is an int flag passed straight through; the configuration provider saves managed
     * bookmarks with 0.
     */
    public ArrayList<Bookmark> getListByType(int isPersonal){

        return bookmarks.list(isPersonal);
    }

    public void save(Bookmark bookmark){

        bookmarks.save(bookmark);
    }

    public void delete(Bookmark bookmark) {

        bookmarks.delete(bookmark);
    }

    /**
     * Called by the configuration provider to clear managed bookmarks before it saves a new set.
     */
    public void deleteBookMarkNotPersonal() {

        bookmarks.deleteNotPersonal();
    }

    public ArrayList<Autocomplete> findAllUrl() {

        return bookmarks.findAllUrl();
    }

    public boolean existBookMark(String urlBookmark) {

        return bookmarks.existBookmark(urlBookmark);
    }
}
