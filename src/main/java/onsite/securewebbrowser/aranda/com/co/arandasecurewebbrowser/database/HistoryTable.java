package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.database;

public class HistoryTable {

    public static final String TABLE_NAME = "HISTORY" ;

    public static final String COL_ID = "ID" ;
    public static final String COL_URL = "URL" ;
    public static final String COL_NAME = "NAME" ;
    public static final String COL_DATECREATED = "DATECREATED" ;
    public static final String COL_URL_TYPED = "URLTYPED" ;

    /**
     * metodo encargado de crear la sentencia sql de historial
     */
    public static String createTableStringHistory(){
        // Columns are created as ID, URL, URLTYPED, NAME, DATECREATED, which follows the format
        // arguments rather than the constant declarations. Index-based reads must follow this
        // order.
        String sentence = "create table %s (%s INTEGER not null primary key autoincrement, " +
                "%s VARCHAR not null  ," +
                "%s VARCHAR not null  ,"+
                "%s VARCHAR not null  ,"+
                "%s datetime not null  )";
        return String.format(sentence,
                TABLE_NAME,
                COL_ID,
                COL_URL, COL_URL_TYPED, COL_NAME, COL_DATECREATED);
    }

    /**
     * metodo encargado de devolver todas las columnas de la tabla de historial
     */
    public static String[] getColumns(){
        return new String[]{
                COL_ID,COL_URL, COL_URL_TYPED, COL_NAME, COL_DATECREATED
        };
    }
    /**
     * metodo encargado de devolver todas la lista de columnas tabla de historial
     */
    public static String getColumnsString(){
        // Leaves out ID, which autoincrement assigns. The values must follow this order.
        return "("+COL_URL+","+COL_URL_TYPED+","+COL_NAME+","+COL_DATECREATED+")";
    }
}
