/*
 * Shared constants: request codes, option keys, the search prefix and the database name and
 * version.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant;

public final class Constants {

    public static final int CODE_REQUEST_URL = 100;
    public static final int CODE_REQUEST_BOOKMARCKS = 200;
    public static final int CODE_REQUEST_FAVORITES = 300;
    public static final int CIEN = 100;
    /**
     * Text the user types is appended after the trailing q= to form a search query.
     */
    public static final String SEARCH_GOOGLE = "https://www.google.com/search?q=";
    public static final String OPTION_CLOSE_ALL = "closeAllTabs";
    public static final String OPTION_TAB = "tab";
    public static final String OPTION_MARKER = "marker";
    public static final String OPTION_HISTORY = "history";
    public static final String FIRST_POSITION = "firstposition";
    /**
     * Bookmarks, DatumDao and Histories all open DatabaseHelper with this name and version, so
     * they share one database file.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "browserSecure.db";
    public static final String IS_FROM_AMDM = "fromMdm";
}
