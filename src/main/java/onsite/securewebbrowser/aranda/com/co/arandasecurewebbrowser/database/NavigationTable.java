package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database;

/**
 * clase de la tabla navigation en la base de datos
 */
public class NavigationTable {

    public static final String TABLE_NAME = "NAVIGATION" ;

    public static final String COL_ID = "ID" ;
    public static final String COL_LINK = "LINK" ;
    public static final String COL_POSITION = "POSITION" ;

    /**
     * metodo encargado de crear la sentencia sql de tabla de navigation
     */
    public static String createTableNavigation(){
        // There is no primary key. One ID holds several rows, one per link, and POSITION orders
        // them when they are read back.
        String sentence = "create table %s (%s INTEGER , " +
                "%s VARCHAR ," +
                "%s INTEGER )";
        return String.format(sentence,
                TABLE_NAME,
                COL_ID,
                COL_LINK,COL_POSITION);
    }

    /**
     * metodo encargado de devolver todas las columnas de la tabla de navigation
     */
    public static String[] getColumns(){
        return new String[]{
                COL_ID,COL_LINK, COL_POSITION
        };
    }
    /**
     * metodo encargado de devolver todas la lista de columnas tabla de navigation
     */
    public static String getColumnsString(){
        // Includes ID, since the table does not generate it.
        return "("+COL_ID+","+COL_LINK+","+COL_POSITION+")";
    }
}
