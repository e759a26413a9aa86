/*
 * Accesses the HISTORY table in two ways. One path uses a writable SQLiteDatabase directly: save,
 * list, update, the delete methods, findAllUrl and findHistoryByUrl. The other goes through the
 * content provider registered under UriBuilder.AUTHORITY: saveHistory and findAll. Both paths
 * build History objects with createHistory and return row IDs as longs, with 0 meaning nothing was
 * stored. delete and findHistoryByUrl limit their match to rows whose DATECREATED falls within the
 * current day.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao;

import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_NAME;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_VERSION;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.DatabaseHelper;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.HistoryTable;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Autocomplete;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.DateUtils;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.UriBuilder;

public class Histories {

    private SQLiteDatabase sqLiteDatabase;

    public Histories() {
        // Depends on SecureWebBrowserApplication.setContext having run, as MainActivity does
        // before any screen uses this class.
        DatabaseHelper databaseHelper = new DatabaseHelper(SecureWebBrowserApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    public long save(History history) {
        // Stays 0 when the URL is null or the database handle is null, so callers get 0 when
        // nothing was inserted.
        long idHistory = 0;
        Cursor cursor = null;
        if (history.getUrl() != null) {
            String url = history.getUrl();
            String urltyped = history.getUrlTyped();
            String name = history.getName();
            // The date is stored as the text of Date.toString, the same form update and the
            // day-range queries bind.
            String dateCreated = String.valueOf(history.getDatecreated());
            String[] parametros = {url, urltyped, name, dateCreated};
            if (sqLiteDatabase != null) {
                String INSERT_HISTORY = " INSERT INTO HISTORY " + HistoryTable.getColumnsString() + " values (?,?,?,?)";
                sqLiteDatabase.execSQL(INSERT_HISTORY, parametros);
                // Right after the insert, this reads the highest ID, which is taken as the ID of
                // the row just added. The limit 1 means the loop below sets idHistory at most
                // once.
                String SELECT_HISTORY = "SELECT ID from HISTORY order by ID DESC limit 1";
                cursor = sqLiteDatabase.rawQuery(SELECT_HISTORY, null);
            }
            while (cursor != null && cursor.moveToNext()) {
                idHistory = cursor.getLong(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return idHistory;
    }

    public ArrayList<History> list() {
        ArrayList<History> listHistory = new ArrayList<History>();
        if (sqLiteDatabase != null) {
            // Newest entries come first because IDs grow with each insert.
            String SELECT = " SELECT * FROM HISTORY ORDER BY ID DESC ";
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT, null);
            while (cursor != null && cursor.moveToNext()) {
                listHistory.add(createHistory(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listHistory;
    }

    /**
     * Columns 0 to 4 are read as ID, URL, URLTYPED, NAME and DATECREATED. Column 4 is parsed by
     * DateUtils.getDateFromString, so stored text must be in a form that method accepts.
     */
    private History createHistory(Cursor cursor) {
        History history = new History();
        history.setId(cursor.getLong(0));
        history.setUrl(cursor.getString(1));
        history.setUrlTyped(cursor.getString(2));
        history.setName(cursor.getString(3));
        Date date = DateUtils.getDateFromString(cursor.getString(4));
        history.setDatecreated(date);
        return history;
    }

    public void update(long idHistory, String title, Date date) {
        // String.valueOf gives Date.toString text, or "null" for a null date.
        String dateCreated = String.valueOf(date);
        String id = String.valueOf(idHistory);
        String[] parametros = {title, dateCreated, id};
        if (sqLiteDatabase != null) {
            // Rewrites only NAME and DATECREATED. URL and URLTYPED stay as first saved.
            String UPDATE = " UPDATE HISTORY SET NAME =? ,DATECREATED =?  WHERE ID=?";
            sqLiteDatabase.execSQL(UPDATE, parametros);
        }
    }

    public void delete(String url) {
        // Today's range: 00:00:00 to 23:59:59
        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();

        Date startDate;
        Calendar calendarStartDate = Calendar.getInstance();
        // The start is built from the computed end, so both bounds fall on the same calendar day.
        calendarStartDate.setTime(endDate);
        calendarStartDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarStartDate.set(Calendar.MINUTE, 0);
        calendarStartDate.set(Calendar.SECOND, 0);
        startDate = calendarStartDate.getTime();

        // The bounds are bound as Date.toString text. The range check compares DATECREATED against
        // that text, not against a numeric time.
        String[] parametros = {String.valueOf(url), String.valueOf(startDate), String.valueOf(endDate)};
        if (sqLiteDatabase != null) {
            // Removes only today's visits to this URL; the same URL from earlier days stays.
            String DELETE = " DELETE FROM HISTORY WHERE URL=?  AND DATECREATED >=?  AND DATECREATED <=? ";
            sqLiteDatabase.execSQL(DELETE, parametros);
        }
    }

    public void deleteAll() {
        if (sqLiteDatabase != null) {
            String DELETE = " DELETE FROM HISTORY";
            sqLiteDatabase.execSQL(DELETE);
        }
    }

    public void deleteById(long id) {
        String[] parametros = {String.valueOf(id)};
        if (sqLiteDatabase != null) {
            String DELETE = " DELETE FROM HISTORY WHERE ID=? ";
            sqLiteDatabase.execSQL(DELETE, parametros);
        }
    }

    public ArrayList<Autocomplete> findAllUrl() {
        ArrayList<Autocomplete> listUrl = new ArrayList<Autocomplete>();
        if (sqLiteDatabase != null) {
            // DISTINCT works on the name and URL pair, so a page visited under two titles appears
            // twice. The ordering puts newer rows first.
            String SELECT = " SELECT DISTINCT NAME, URL FROM HISTORY ORDER BY ID DESC ";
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

    public History findHistoryByUrl(String url) {
        Cursor cursor = null;
        History history = null;
        // Today's range: 00:00:00 to 23:59:59
        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();

        Date startDate;
        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.setTime(endDate);
        calendarStartDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarStartDate.set(Calendar.MINUTE, 0);
        calendarStartDate.set(Calendar.SECOND, 0);
        startDate = calendarStartDate.getTime();

        // Uses the same today-only window as delete. A visit to the URL from an earlier day
        // returns null.
        String[] parametros = {String.valueOf(url), String.valueOf(startDate), String.valueOf(endDate)};
        if (sqLiteDatabase != null) {
            String SELECT = " SELECT * FROM HISTORY WHERE URL=?  AND DATECREATED >=?  AND DATECREATED <=? ";
            cursor = sqLiteDatabase.rawQuery(SELECT, parametros);
        }
        // Only the first matching row is returned, even if today has several visits to the URL.
        if (cursor != null && cursor.moveToNext()) {
            history = createHistory(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return history;
    }

    public long saveHistory(History history) {
        long idHistory = 0;
        ContentValues cv = new ContentValues();
        cv.put("NAME", history.getName());
        cv.put("URL", history.getUrl());
        // Unlike save, the date is formatted with DateUtils.getDateFormat before going through the
        // provider.
        cv.put("DATECREATED", DateUtils.getDateFormat().format(history.getDatecreated()));
        cv.put("URLTYPED", history.getUrlTyped());

        Uri uriHistoryAdd = null;
        ContentProviderClient provider = null;
        // A missing provider or a failed insert lands in the catch block, which only logs it.
        // uriHistoryAdd then stays null and the method returns 0.
        try {
            provider = getProvider();
            uriHistoryAdd = provider.insert(UriBuilder.getInstance().createURI("HISTORY", null), cv);
        } catch (Exception e) {
            Log.d("ExceptionSaveHistory", String.valueOf(e));
        }
        // Released whether or not the insert succeeded, because each acquired client must be
        // released once.
        if (provider != null) {
            provider.release();
        }
        if (uriHistoryAdd != null) {
            // The provider's returned URI carries the new row ID as its last path segment, for
            // example .../HISTORY/42 gives 42.
            String id = uriHistoryAdd.getLastPathSegment();
            idHistory = Long.valueOf(id);
        }
        return idHistory;
    }

    /**
     * Reads all history through the content provider. If the query throws, the error is printed
     * and an empty list is returned. The cursor is closed and the provider released after reading.
     */
    public ArrayList<History> findAll() {
        ArrayList<History> listHistory = new ArrayList<History>();
        Cursor cursor = null;
        ContentProviderClient provider = getProvider();
        try {
            cursor = provider.query(UriBuilder.getInstance().createURI("HISTORY", null), HistoryTable.getColumns(), null, null, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows go through createHistory, so the projection from HistoryTable.getColumns must list
        // ID, URL, URLTYPED, NAME and DATECREATED at positions 0 to 4.
        while (cursor != null && cursor.moveToNext()) {
            listHistory.add(createHistory(cursor));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (provider != null) {
            provider.release();
        }
        return listHistory;
    }

    /**
     * acquireContentProviderClient returns null when no provider serves the authority. Each caller
     * owns the returned client and must release it.
     */
    private ContentProviderClient getProvider() {
        return SecureWebBrowserApplication.getContext().getApplicationContext().getContentResolver().acquireContentProviderClient(UriBuilder.AUTHORITY);
    }

}
