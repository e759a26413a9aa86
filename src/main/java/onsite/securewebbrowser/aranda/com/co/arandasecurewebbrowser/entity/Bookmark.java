/*
 * Holds one bookmark row: its id, address, label and an int flag for personal or corporate. Code
 * builds it in one of two ways. The three-value constructor is used before saving, as the tests
 * do. The empty constructor is followed by convertFrom, which fills it from one JSON object of a
 * configuration.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces.IJSONDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * clase que representa un marcador, personal (1) o corporativo (0)
 */
public class Bookmark implements IJSONDeserializer {
    /**
     * Stays 0 until setId is called, because neither constructor sets it.
     */
    private long id;
    private String url;
    private String name;
    private int isPersonal;

    public Bookmark() { }

    public Bookmark(String url, String name, int isPersonal) {
        this.url = url;
        this.name = name;
        this.isPersonal = isPersonal;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(int isPersonal) {
        this.isPersonal = isPersonal;
    }

    /**
     * Lee el nombre y la url del marcador que envia el MDM.
     */
    @Override
    public void convertFrom(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is absent. The name is set before the url is
        // read, so a missing url leaves the name already changed. id and isPersonal are left as
        // they were.
        this.setName(json.getString("name"));
        this.setUrl(json.getString("url"));
    }
}
