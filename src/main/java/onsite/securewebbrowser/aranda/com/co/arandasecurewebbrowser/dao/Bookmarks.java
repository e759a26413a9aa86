/*
 * Reads and writes the BOOKMARKS table directly through a writable SQLiteDatabase. An ISPERSONAL
 * flag splits rows into two groups: list filters on it, deleteNotPersonal clears the 0 group, and
 * existBookmark checks only the 1 group. Each method skips its work when the database handle is
 * null; the query methods then return an empty list or false.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao;

import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_NAME;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_VERSION;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.BookmarkTable;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.DatabaseHelper;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Autocomplete;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;

public class Bookmarks {

    private SQLiteDatabase sqLiteDatabase;

    /**
     * Needs SecureWebBrowserApplication.setContext to have run first, as MainActivity does at
     * startup, so the helper has a context.
     */
    public Bookmarks() {
        DatabaseHelper databaseHelper = new DatabaseHelper(SecureWebBrowserApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    public void save(Bookmark bookmark) {
        // Values bind in this order, so the column list from BookmarkTable.getColumnsString must
        // name URL, NAME and ISPERSONAL in that same order. The flag is bound as text, so 1
        // becomes "1".
        String[] parametros = {bookmark.getUrl(), bookmark.getName(), String.valueOf(bookmark.getIsPersonal())};
        if (sqLiteDatabase != null) {
            String INSERT_BOOKMARKS = " INSERT INTO BOOKMARKS " + BookmarkTable.getColumnsString() + " values (?,?,?)";
            sqLiteDatabase.execSQL(INSERT_BOOKMARKS, parametros);
        }
    }

    public ArrayList<Bookmark> list(int isPersonal) {
        String[] parametros = {String.valueOf(isPersonal)};
        ArrayList<Bookmark> listBookmark = new ArrayList<Bookmark>();
        if (sqLiteDatabase != null) {
            String SELECT = " SELECT * FROM BOOKMARKS WHERE ISPERSONAL =? ";
            // The flag is passed as a string parameter, so list(1) matches rows whose ISPERSONAL
            // is 1.
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT, parametros);
            while (cursor != null && cursor.moveToNext()) {
                listBookmark.add(createBookmark(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listBookmark;
    }

    /**
     * Reads by position, not by name. It relies on SELECT * returning ID, URL, NAME and ISPERSONAL
     * as columns 0 to 3, so reordering the table's columns breaks this mapping.
     */
    private Bookmark createBookmark(Cursor cursor) {
        Bookmark bookmark = new Bookmark();
        bookmark.setId(cursor.getLong(0));
        bookmark.setUrl(cursor.getString(1));
        bookmark.setName(cursor.getString(2));
        bookmark.setIsPersonal(cursor.getInt(3));
        return bookmark;
    }

    public void delete(Bookmark bookmark) {
        String[] parametros = {String.valueOf(bookmark.getId())};
        if (sqLiteDatabase != null) {
            String DELETE = " DELETE FROM BOOKMARKS WHERE ID=? ";
            sqLiteDatabase.execSQL(DELETE, parametros);
        }
    }

    public ArrayList<Autocomplete> findAllUrl() {
        ArrayList<Autocomplete> listUrl = new ArrayList<Autocomplete>();
        if (sqLiteDatabase != null) {
            // DISTINCT applies to the name and URL pair, so one URL saved under two names yields
            // two entries. Newer rows come first.
            String SELECT = " SELECT DISTINCT NAME , URL FROM BOOKMARKS ORDER BY ID DESC ";
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT, null);
            while (cursor != null && cursor.moveToNext()) {
                listUrl.add(createAutocomplete(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listUrl;
    }

    /**
     * Positions follow the SELECT list: column 0 is NAME and column 1 is URL.
     */
    private Autocomplete createAutocomplete(Cursor cursor) {
        Autocomplete autocomplete = new Autocomplete();
        autocomplete.setTitle(cursor.getString(0));
        autocomplete.setUrl(cursor.getString(1));
        return autocomplete;
    }

    public void deleteNotPersonal() {
        // Only rows flagged 0 are removed; rows flagged 1 stay.
        String[] parametros = {String.valueOf(0)};
        if (sqLiteDatabase != null) {
            String DELETE = " DELETE FROM BOOKMARKS WHERE ISPERSONAL =?";
            sqLiteDatabase.execSQL(DELETE, parametros);
        }
    }

    public boolean existBookmark(String urlBookMark) {
        int count = 0;
        // Only rows with ISPERSONAL 1 count. A URL saved only with flag 0 gives false.
        String[] parametros = {urlBookMark, String.valueOf(1)};
        if (sqLiteDatabase != null) {
            String SELECT = " SELECT * FROM BOOKMARKS WHERE URL=? AND ISPERSONAL=?";
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT, parametros);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }
        // True when at least one matching row exists; a null database leaves count at 0 and gives
        // false.
        return count == 0 ? false : true;
    }
}
