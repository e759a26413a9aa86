/*
 * Stores and reads rows of the NAVIGATION table, where each row pairs an integer ID with a LINK
 * and an ordering POSITION. The constructor opens a writable database through DatabaseHelper using
 * the application context, and every other method works on that shared handle. When the handle is
 * null, each method does nothing or returns an empty list. Links saved with save for one ID come
 * back from findAllByDatumId in ascending POSITION order, and deleteAll clears the rows of every
 * ID at once.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao;

import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_NAME;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_VERSION;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.DatabaseHelper;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.NavigationTable;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Navigation;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;

/**
 * clase navegacion dao
 */
public class NavigationDao {
    private SQLiteDatabase sqLiteDatabase;

    public NavigationDao(){
        DatabaseHelper databaseHelper =
                new DatabaseHelper(SecureWebBrowserApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = databaseHelper.getWritableDatabase();
    }

    public void save(Navigation navigation){
        if(sqLiteDatabase != null){
            ContentValues cv = new ContentValues();
            cv.put(NavigationTable.COL_ID, navigation.getId());
            cv.put(NavigationTable.COL_LINK, navigation.getLink());
            cv.put(NavigationTable.COL_POSITION, navigation.getPosition());

            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
            // result is ignored here, so a failed insert passes silently.
            sqLiteDatabase.insert(NavigationTable.TABLE_NAME, null, cv);
        }
    }

    public ArrayList<String> findAllByDatumId(int id){
        ArrayList<String> listNavigation = new ArrayList<>();

        String[] args = new String[] { String.valueOf(id) };
        if(sqLiteDatabase != null) {

            // The ID is bound as a parameter rather than concatenated, and ordering by POSITION
            // sorts the links by their saved position, so rows saved with positions 2, 0, 1 come
            // back as the links at 0, 1, 2.
            String query = " SELECT LINK FROM " + NavigationTable.TABLE_NAME +
                    " WHERE " + NavigationTable.COL_ID +
                    "=? ORDER BY "+NavigationTable.COL_POSITION+" ASC ";

            Cursor cursor = sqLiteDatabase.rawQuery(query, args);
            while (cursor != null && cursor.moveToNext()) {
                listNavigation.add(cursor.getString(0));
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return listNavigation;
    }

    /**
     * Reads columns by index, so it depends on ID, LINK and POSITION being columns 0, 1 and 2, as
     * in NavigationTable's create statement.
     */
    private Navigation createNavigation(Cursor cursor){
        Navigation navigation = new Navigation();
        navigation.setId(cursor.getInt(0));
        navigation.setLink(cursor.getString(1));
        navigation.setPosition(cursor.getInt(2));
        return navigation;
    }


    public void deleteAll() {
        if(sqLiteDatabase != null) {
            String query = " DELETE FROM " + NavigationTable.TABLE_NAME;
            sqLiteDatabase.execSQL(query);
        }
    }
}
