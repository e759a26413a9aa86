/*
 * Data access for the URLFILTERING table, where each row holds a URL pattern and an ISALLOWED
 * flag. The list queries treat that flag as 1 for allowed and 0 for blocked. The constructor opens
 * a writable database through DatabaseHelper, and each method checks that handle before using it.
 * save adds rules; list, searchBlackList and searchWhiteList map rows back to UrlFiltering objects
 * through createurlFiltering; validateUrl looks up the flag for a visited address with LIKE
 * matching; delete removes every rule.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao;

import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_NAME;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_VERSION;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.DatabaseHelper;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.UrlFilteringTable;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;

/**
 * clase dao que representa la tabla urlfiltering
 */
public class UrlFilterings {
    private SQLiteDatabase sqLiteDatabase;

    public UrlFilterings(){
        DatabaseHelper databaseHelper =
                new DatabaseHelper(SecureWebBrowserApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    public void save(UrlFiltering urlFiltering){
        String[] args = new String[] {
                urlFiltering.getUrl(),
                String.valueOf(urlFiltering.getIsallowed())
        };

        if(sqLiteDatabase != null) {
            String query = " INSERT INTO " + UrlFilteringTable.TABLE_NAME + " " +
                    UrlFilteringTable.getColumnsString() + " values (?,?)";
            sqLiteDatabase.execSQL(query, args);
        }
    }

    public List<UrlFiltering> list(){
        List<UrlFiltering> listUrlFiltering = new ArrayList<>();
        if(sqLiteDatabase != null) {

            String query = " SELECT * FROM " + UrlFilteringTable.TABLE_NAME;

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            while (cursor != null && cursor.moveToNext()) {
                listUrlFiltering.add(createurlFiltering(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listUrlFiltering;
    }

    /**
     * validar si es una url bloqueada o permitida
     */
    public int validateUrl(String url) {
        Cursor cursor;

        if (url.charAt(url.length() - 1) == '/') {
            url = url.substring(0, url.length() - 1);
        }

        int isValidUrl = 0;
        String urlIn = "%" + url + "%";
        String urlInit = "%" + url;
        String urlEnd = url + "%";
        String urlEndRegex = "%" + url.replaceFirst("^(http://www\\.|http://|www\\.|https://www\\.|https://|www\\.)", "");

        String[] args = new String[]{urlIn, urlInit, urlEnd, url, urlEndRegex};

        if (sqLiteDatabase != null) {
            // SQLite LIKE ignores ASCII case, and any % or _ inside the url acts as a wildcard
            // because the patterns are built from it directly.
            cursor = sqLiteDatabase.rawQuery("SELECT ISALLOWED FROM "
                            + UrlFilteringTable.TABLE_NAME +
                            " WHERE URL LIKE (?) "
                            + " OR URL LIKE (?) "
                            + " OR URL LIKE (?) "
                            + " OR URL LIKE (?) "
                            + " OR URL LIKE (?) "
                    , args);
            // When several rows match, the flag from the last row the cursor returns wins; with no
            // match the result stays 0, the same value a blocked rule gives.
            while (cursor != null && cursor.moveToNext()) {
                isValidUrl = cursor.getInt(0);
            }
            cursor.close();
        }

        return isValidUrl;
    }

    /**
     * Maps by column index, relying on SELECT * returning ID, URL and ISALLOWED in the order of
     * UrlFilteringTable's create statement.
     */
    private UrlFiltering createurlFiltering(Cursor cursor){
        UrlFiltering urlFiltering = new UrlFiltering();
        urlFiltering.setId(cursor.getLong(0));
        urlFiltering.setUrl(cursor.getString(1));
        urlFiltering.setIsallowed(cursor.getInt(2));
        return urlFiltering;
    }

    public List<UrlFiltering> searchBlackList() {
        // The value 0 selects blocked rules, the same value validateUrl returns for a blocked URL.
        String[] args = new String[] { String.valueOf(0) };
        List<UrlFiltering> blackList = new ArrayList<>();

        if(sqLiteDatabase != null) {
            String query = " SELECT * FROM " + UrlFilteringTable.TABLE_NAME +
                    " WHERE " + UrlFilteringTable.COL_ISALLOWED +
                    "=?";

            Cursor cursor = sqLiteDatabase.rawQuery(query, args);
            while (cursor != null && cursor.moveToNext()) {
                blackList.add(createurlFiltering(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return blackList;
    }
    public List<UrlFiltering> searchWhiteList(){
        String[] args = new String[] { String.valueOf(1) };
        List<UrlFiltering> whiteList = new ArrayList<>();
        if(sqLiteDatabase != null) {
            String query = " SELECT * FROM " + UrlFilteringTable.TABLE_NAME +
                    " WHERE " + UrlFilteringTable.COL_ISALLOWED +
                    "=?";

            Cursor cursor = sqLiteDatabase.rawQuery(query, args);
            while (cursor != null && cursor.moveToNext()) {
                whiteList.add(createurlFiltering(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return whiteList;
    }

    public void delete() {
        if(sqLiteDatabase != null) {
            String query = " DELETE FROM " + UrlFilteringTable.TABLE_NAME;
            sqLiteDatabase.execSQL(query);
        }
    }
}
