/*
 * Stores and restores DATUM rows, each holding an ID, link, title, watermark flag, image bytes and
 * a principal flag, through a writable SQLiteDatabase. save writes one row with its own ID.
 * findAll reads every row back in ascending ID order and turns stored bytes into Bitmaps through
 * BitmapUtility. deleteAll empties the table.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao;

import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_NAME;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_VERSION;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.DatabaseHelper;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Datum;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.BitmapUtility;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;

public class DatumDao {

    private SQLiteDatabase sqLiteDatabase;

    public DatumDao() {
        // Relies on the context stored by SecureWebBrowserApplication.setContext being set before
        // construction.
        DatabaseHelper databaseHelper = new DatabaseHelper(SecureWebBrowserApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    public void save(Datum datum) {
        if (sqLiteDatabase != null) {
            ContentValues cv = new ContentValues();
            // The caller's ID is written explicitly rather than generated. SQLiteDatabase.insert
            // reports a failed insert by returning -1, which is ignored here.
            cv.put("ID", datum.getId());
            cv.put("LINK", datum.getLink());
            cv.put("TITLE", datum.getHeaderTitle());
            cv.put("COL_WHATERMARK", datum.getShowWatherMark());
            cv.put("IMAGE", datum.getBytes());
            cv.put("TABPRINCIPAL", datum.getPrincipal());
            sqLiteDatabase.insert("DATUM", null, cv);
        }
    }

    public ArrayList<Datum> findAll() {
        ArrayList<Datum> listDatum = new ArrayList<Datum>();
        if (sqLiteDatabase != null) {
            // Ascending ID order returns rows in the order of the IDs the callers assigned.
            String SELECT = " SELECT * FROM DATUM ORDER BY ID ASC ";
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT, null);
            while (cursor != null && cursor.moveToNext()) {
                listDatum.add(createDatum(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listDatum;
    }

    /**
     * Reads by position. Columns 0 to 5 must be ID, LINK, TITLE, COL_WHATERMARK, IMAGE and
     * TABPRINCIPAL, matching the names used in save.
     */
    private Datum createDatum(Cursor cursor) {
        Datum datum = new Datum();
        datum.setId(cursor.getInt(0));
        datum.setLink(cursor.getString(1));
        datum.setHeaderTitle(cursor.getString(2));
        datum.setShowWatherMark(cursor.getInt(3));
        byte[] decodedString = cursor.getBlob(4);
        // A row saved without image bytes has a null blob. It restores as a null image instead of
        // being decoded.
        if (decodedString != null) {
            Bitmap decodedByte = BitmapUtility.getImage(decodedString);
            datum.setImage(decodedByte);
        } else {
            datum.setImage(null);
        }
        datum.setPrincipal(cursor.getInt(5));
        return datum;
    }

    public void deleteAll() {
        if (sqLiteDatabase != null) {
            String DELETE = " DELETE FROM DATUM";
            sqLiteDatabase.execSQL(DELETE);
        }
    }
}
