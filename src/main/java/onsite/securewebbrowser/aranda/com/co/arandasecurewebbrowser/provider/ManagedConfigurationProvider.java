/*
 * Exposes the app's SQLite database through a ContentProvider and also accepts managed
 * configuration. onCreate stores the context, builds the two facades and opens a writable
 * database. query and plain inserts use the URI's last path segment as the table name. When the
 * inserted values carry the IS_FROM_AMDM key, the insert instead parses the "configuration" JSON
 * string. It first clears the managed bookmarks and all URL filters, then saves bookmarks and
 * white or black list filters from each named entry in paramList. delete and update do nothing.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.provider;

import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_NAME;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.DATABASE_VERSION;
import static onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants.IS_FROM_AMDM;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database.DatabaseHelper;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.UrlFilteringFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.UriBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagedConfigurationProvider extends ContentProvider {

    private static final String LOG_TAG = "ManagedConfigurationProvider";
    private static final int ALLROWS = 1;
    /**
     * Shared UriBuilder instance, used to build the returned row URIs and MIME types.
     */
    private UriBuilder uriBuilder = UriBuilder.getInstance();

    //variable para validar la creacion de la DB
    private SQLiteDatabase sqLiteDatabase;
    private BookmarkFacade bookmarkFacade;
    private UrlFilteringFacade urlFilteringFacade;

    /**
     * These MIME-type strings are also registered as paths in the static UriMatcher.
     */
    public static final String CONTENT_TYPE_BROWSER_LIST = "vnd.android.cursor.dir/vnd.browser.configurations";
    public static final String CONTENT_TYPE_BROWSER_ITEM = "vnd.android.cursor.item/vnd.browser.configurations";
    /**
     * Names expected in each paramList entry's "name" field; any other name is ignored.
     */
    private static final String BOOKMARKS = "bookmarksSB";
    private static final String BLACK_LIST = "blackListSB";
    private static final String WHITE_LIST = "whiteListSB";

    private static final int SINGLE_ROW = 2;

    static final UriMatcher uriMatcher;

    private static final String AUTHORITY = "onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.provider.ManagedConfigurationProvider";

    static {
        // Paths matching the item type map to SINGLE_ROW (2) and the list type to ALLROWS (1);
        // anything else gives NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, CONTENT_TYPE_BROWSER_ITEM, SINGLE_ROW);
        uriMatcher.addURI(AUTHORITY, CONTENT_TYPE_BROWSER_LIST, ALLROWS);
    }

    @Override
    public boolean onCreate() {

        //crea referencia al contexto de la aplicacion donde se encuentra el provider
        Context context = getContext();

        // Set before the facades are built, since they are created right after with no context
        // passed to them.
        SecureWebBrowserApplication.setContext(context);

        bookmarkFacade = new BookmarkFacade();

        urlFilteringFacade = new UrlFilteringFacade();

        DatabaseHelper dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);

        // getWritableDatabase opens, or creates or upgrades, the database and can throw if it
        // cannot be opened.
        sqLiteDatabase = dbHelper != null && dbHelper.getWritableDatabase() != null ? dbHelper.getWritableDatabase() : null;

        // Returning false reports a failed start; query and plain inserts then see a null database
        // and return null.
        return sqLiteDatabase != null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The last path segment is used as the table name; groupBy and having are always null, so
        // only projection, selection and sort order reach SQLite.
        return sqLiteDatabase == null ? null : sqLiteDatabase.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // The MIME type is built by UriBuilder.createType from the full path and its last segment.
        return uri.getLastPathSegment() == null ? uriBuilder.createType(uri.getPath(), uri.getLastPathSegment()) : uriBuilder.createType(uri.getPath(), uri.getLastPathSegment());
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        //crea el URI de acceso a la base de datos
        Uri _uri = null;
        boolean isFromMdm;
        try {
            // Only the key's presence is checked: values with IS_FROM_AMDM set to false still take
            // the configuration branch.
            isFromMdm = values.getAsBoolean(IS_FROM_AMDM) != null ? true : false;
            Log.d("isFromMdm", String.valueOf(isFromMdm));

            if (!isFromMdm) {
                if (sqLiteDatabase != null) {
                    String table = uri.getLastPathSegment();
                    // SQLiteDatabase.insert returns -1 on failure, so no URI is built and null is
                    // returned.
                    long rowId = sqLiteDatabase.insert(table, null, values);
                    if (rowId > -1) {
                        Log.d(LOG_TAG, "Insertando valor en BD en Tabla " + table);
                        // The returned URI is built from the table name and the new row id, e.g.
                        // table "bookmark" and row 7 give createURI("bookmark", "7").
                        _uri = uriBuilder.createURI(table, Long.toString(rowId));
                    }
                }
            } else {
                String configSecure = values.getAsString("configuration");
                Log.d("ConfigSecure", String.valueOf(configSecure));

                //Se espera un JSON con "paramList": lista de objetos {name, value},
                //donde value es un arreglo JSON en texto

                JSONObject jsonConfig = new JSONObject(configSecure);

                if (jsonConfig != null) {

                    // getJSONArray throws if paramList is missing, and that happens before the
                    // deletes below, so such a configuration leaves existing data untouched.
                    JSONArray jsonParamList = jsonConfig.getJSONArray("paramList");
                    //Solo con una configuracion valida se reemplazan las listas y marcadores corporativos
                    bookmarkFacade.deleteBookMarkNotPersonal();
                    // Both clears run before any entry is read, so an empty paramList leaves no
                    // managed bookmarks and no URL filters; personal bookmarks are kept.
                    urlFilteringFacade.deleteAll();

                    if (jsonParamList != null && jsonParamList.length() > 0) {

                        for (int i = 0; i < jsonParamList.length(); i++) {

                            JSONObject jsonObject = jsonParamList.getJSONObject(i);
                            if (jsonObject != null) {

                                String name = jsonObject.getString("name");
                                String value = jsonObject.getString("value");
                                // "value" must be a string holding a JSON array; if it is missing
                                // or not an array, the exception ends the whole loop, and entries
                                // already saved stay saved.
                                JSONArray jsonArray = new JSONArray(value);

                                // Entries with an empty array add nothing, but the clears above
                                // have already run.
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    switch (name) {
                                        case BOOKMARKS:
                                            saveBookMarks(jsonArray);
                                            break;
                                        case WHITE_LIST:
                                            saveUrlFilter(jsonArray, false); //Lista blanca
                                            break;
                                        case BLACK_LIST:
                                            saveUrlFilter(jsonArray, true); //Lista negra
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSON failure is only logged; the method then returns null, as every
            // configuration insert does, since _uri is set only on the plain insert path.
            Log.d("ExceptionJson", String.valueOf(e));
        }
        return _uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows without touching the database.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports zero rows without touching the database.
        return 0;
    }

    /**
     * Each element has its own try, so a malformed bookmark is logged and skipped while the rest
     * are still saved; isPersonal is set to 0 before convertFrom fills the other fields.
     */
    public void saveBookMarks(JSONArray jsonArray) {

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Bookmark bookmark = new Bookmark();
                bookmark.setIsPersonal(0);
                bookmark.convertFrom(jsonArray.getJSONObject(i));
                bookmarkFacade.save(bookmark);
            } catch (JSONException e) {
                Log.d(LOG_TAG, String.valueOf(e));
            }
        }

        Log.d(LOG_TAG, "GuardaBookMarks");

    }

    /**
     * isBlackList chooses isallowed: 0 for black-list entries, 1 for white-list entries. As with
     * bookmarks, a malformed element is logged and skipped without stopping the others.
     */
    public void saveUrlFilter(JSONArray jsonArray, boolean isBlackList) {

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                UrlFiltering urlFiltering = new UrlFiltering();
                if (isBlackList) {
                    urlFiltering.setIsallowed(0);
                } else {
                    //white list
                    urlFiltering.setIsallowed(1);
                }
                urlFiltering.convertFrom(jsonArray.getJSONObject(i));
                urlFilteringFacade.save(urlFiltering);
            } catch (JSONException e) {
                Log.d(LOG_TAG, String.valueOf(e));
            }
        }

        Log.d(LOG_TAG, "GuardaURLFilter");
    }
}
