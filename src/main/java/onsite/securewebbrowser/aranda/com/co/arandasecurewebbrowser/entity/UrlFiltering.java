/*
 * Holds one URL filtering rule: an id, a URL pattern and an isallowed flag that the table queries
 * treat as 1 for allowed and 0 for blocked. It writes JSON with the keys Id, Url and Isallowed. It
 * is filled from JSON that carries the pattern under a pattern key.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces.IJSONDeserializer;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces.IJSONSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * clase que representa el filtro
 */
public class UrlFiltering implements IJSONSerializer, IJSONDeserializer{
    private long id;
    private String url;
    private int isallowed;

    public UrlFiltering(){ }

    public UrlFiltering(String url, int isallowed) {
        this.url = url;
        this.isallowed = isallowed;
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

    public int getIsallowed() {
        return isallowed;
    }

    public void setIsallowed(int isallowed) {
        this.isallowed = isallowed;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json =  new JSONObject();
        json.put("Id",this.getId());
        json.put("Url",this.getUrl());
        json.put("Isallowed",this.getIsallowed());
        return json;
    }

    @Override
    public String toString() {
        return "Urlfiltering [" +
                ", id=" + id +
                ", url=" + url +
                ", isallowed=" + isallowed +
                "]";
    }

    @Override
    public void convertFrom(JSONObject json) throws JSONException{
        // Only url is read, while id and isallowed keep their current values. A missing pattern
        // key is printed and swallowed, so the caller gets no exception and url stays as it was.
        try {
            this.setUrl(json.getString("pattern"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
