package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database;

/**
 * clase de la tabla bookmarks en la base de datos
 */
public class BookmarkTable {

    public static final String TABLE_NAME = "BOOKMARKS" ;
    public static final String COL_ID = "ID" ;
    public static final String COL_URL = "URL" ;
    public static final String COL_NAME = "NAME" ;
    public static final String COL_ISPERSONAL = "ISPERSONAL" ;

    /**
     * metodo encargado de crear la sentencia sql de tabla bookmak
     */
    public static String createTableStringBookmarks(){
        // ID is autoincrement and the other columns are not null, so an insert must supply URL,
        // NAME and ISPERSONAL.
        String sentence = "create table %s (%s INTEGER not null primary key autoincrement, " +
                "%s VARCHAR not null ," +
                "%s VARCHAR not null ," +
                "%s INTEGER not null )";
        return String.format(sentence,
                TABLE_NAME,
                COL_ID,
                COL_URL, COL_NAME, COL_ISPERSONAL);
    }
    /**
     * metodo encargado de devolver todas las columnas de la tabla bookmak
     */
    public static String[] getColumns(){
        return new String[]{
                COL_ID,COL_URL,COL_NAME, COL_ISPERSONAL
        };
    }
    /**
     * metodo encargado de devolver todas la lista de columnas tabla bookmak
     */
    public static String getColumnsString(){
        // Leaves out ID so it can serve as an INSERT column list while the database assigns the
        // key.
        return "("+COL_URL+","+COL_NAME+","+COL_ISPERSONAL+")";
    }
}
