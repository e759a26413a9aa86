package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util;

/**
 * Un enlace de la navegacion de una pestaña y su posicion en ella.
 */
public class Navigation {

    private int id;
    private String link;
    private int position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
