package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.content.Context;

/**
 * Guarda el contexto de la aplicacion con el que se abre la base de datos.
 */
public final class SecureWebBrowserApplication {

    private static Context context;

    private SecureWebBrowserApplication() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SecureWebBrowserApplication.context = context;
    }
}
