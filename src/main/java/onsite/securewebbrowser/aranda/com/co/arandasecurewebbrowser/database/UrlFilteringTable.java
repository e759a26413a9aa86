package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database;

/**
 * clase de la tabla urlfiltering en la base de datos
 */
public class UrlFilteringTable {

    public static final String TABLE_NAME = "URLFILTERING" ;

    public static final String COL_ID = "ID" ;
    public static final String COL_URL = "URL" ;
    public static final String COL_ISALLOWED = "ISALLOWED" ;

    /**
     * metodo encargado de crear la sentencia sql de filtro de la tabla urlFiltering
     */
    public static String createTableStringUrlfiltering(){
        // ISALLOWED holds 1 for allowed and 0 for blocked, as searchWhiteList and searchBlackList
        // query it.
        String sentence = "create table %s (%s INTEGER not null primary key autoincrement, " +
                "%s VARCHAR not null  ," +
                "%s INTEGER not null  )";
        return String.format(sentence,
                TABLE_NAME,
                COL_ID,
                COL_URL, COL_ISALLOWED);
    }

    /**
     * metodo encargado de devolver todas las columnas de la tabla de urlFiltering
     */
    public static String[] getColumns(){
        return new String[]{
                COL_ID,COL_URL, COL_ISALLOWED
        };
    }
    /**
     * metodo encargado de devolver todas la lista de columnas tabla de urlFiltering
     */
    public static String getColumnsString(){
        // Leaves out ID. INSERT arguments must come as URL, then ISALLOWED.
        return "("+COL_URL+","+COL_ISALLOWED+")";
    }
}
