package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util;

/**
 * Sugerencia de la barra de busqueda: titulo y url de una pagina.
 */
public class Autocomplete {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
