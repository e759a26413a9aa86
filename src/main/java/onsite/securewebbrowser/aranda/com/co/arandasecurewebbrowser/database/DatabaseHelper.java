/*
 * Opens the browser's SQLite database through SQLiteOpenHelper. When the database file does not
 * exist yet, it creates the five tables from the statements built by the table classes.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * clase que crea la base de datos con las tablas del navegador
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The five tables are created in one pass, and none of these statements depends on
        // another.
        db.execSQL(BookmarkTable.createTableStringBookmarks());
        db.execSQL(DatumTable.createTableDatum());
        db.execSQL(HistoryTable.createTableStringHistory());
        db.execSQL(NavigationTable.createTableNavigation());
        db.execSQL(UrlFilteringTable.createTableStringUrlfiltering());
    }

    /**
     * Empty: a higher version number runs this method without altering anything, so an existing
     * database keeps the tables it was created with.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
