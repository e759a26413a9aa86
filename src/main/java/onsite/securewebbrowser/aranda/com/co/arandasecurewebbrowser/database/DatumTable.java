package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database;

/**
 * clase de la tabla datum en la base de datos
 */
public class DatumTable {

    public static final String TABLE_NAME = "DATUM" ;
    public static final String COL_ID = "ID" ;
    public static final String COL_LINK = "LINK" ;
    public static final String COL_TITLE ="TITLE";
    /**
     * The stored column name really is "COL_WHATERMARK", unlike the other columns. Queries must
     * use this constant rather than a guessed name.
     */
    public static final String COL_WHATERMARK = "COL_WHATERMARK" ;
    public static final String COL_BITMAP = "IMAGE" ;
    public static final String COL_TAB_PRINCIPAL = "TABPRINCIPAL" ;

    /**
     * metodo encargado de crear la sentencia sql de tabla de datum
     */

    public static String createTableDatum(){
        // There is no primary key and no not-null constraint, so repeated ids are accepted. The
        // placeholders are filled in argument order: ID, LINK, TITLE, watermark, IMAGE,
        // TABPRINCIPAL.
        String sentence = "create table %s (%s INTEGER , " +
                "%s VARCHAR ," +
                "%s VARCHAR ," +
                "%s INTEGER ," +
                " %s BLOB, " +
                "  %s INTEGER )";
        return String.format(sentence,
                TABLE_NAME,
                COL_ID,
                COL_LINK,COL_TITLE, COL_WHATERMARK,COL_BITMAP, COL_TAB_PRINCIPAL);
    }

    /**
     * metodo encargado de devolver todas las columnas de la tabla de datum
     */
    public static String[] getColumns(){
        return new String[]{
                COL_ID,COL_LINK,COL_TITLE, COL_WHATERMARK,COL_BITMAP, COL_TAB_PRINCIPAL
        };
    }
    /**
     * metodo encargado de devolver todas la lista de columnas tabla de datum
     */
    public static String getColumnsString(){
        // Includes ID, because this table does not generate one.
        return "("+COL_ID+","+COL_LINK+","+COL_TITLE+","+COL_WHATERMARK+","+COL_BITMAP+","+COL_TAB_PRINCIPAL+")";
    }
}
