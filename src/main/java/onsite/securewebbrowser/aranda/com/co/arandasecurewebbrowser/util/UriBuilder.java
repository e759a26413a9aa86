/*
 * Builds content URIs and MIME type strings for the provider named by AUTHORITY, addressing a
 * whole table when appId is null or a single row otherwise; getInstance lazily creates one shared
 * builder.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.net.Uri;

public class UriBuilder {
    public static final String AUTHORITY = "onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.provider.ManagedConfigurationProvider";
    private static final String MIME_ROWS = "vnd.android.cursor.dir/";
    private static final String MIME_ITEM = "vnd.android.cursor.item/";
    private static final String CONTENT_PREFIX = "provider://";
    private static UriBuilder instance;

    public static UriBuilder getInstance(){
        if (instance == null) instance = new UriBuilder();
        return instance;
    }

    public String createType(String table,String appId){
        if(appId==null) return MIME_ROWS+table;
        return MIME_ITEM+table+"/#/"+appId;
    }

    public Uri createURI(String table, String appId) {
        if(appId==null) return Uri.parse(CONTENT_PREFIX+AUTHORITY+"/"+table);
        return Uri.parse(CONTENT_PREFIX+AUTHORITY+"/"+table+"/"+appId);
    }
}
