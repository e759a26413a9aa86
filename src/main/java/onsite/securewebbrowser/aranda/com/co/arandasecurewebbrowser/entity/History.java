/*
 * Holds one browsing history entry and converts it to and from org.json objects. toJSON writes the
 * keys Id, Url, Name and Datecreated. convertFrom reads the same four keys back and parses the
 * date text through DateUtils.getDateFromString. urlTyped and dateHeader travel only in memory,
 * through the constructor and setters.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity;

import java.util.Date;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces.IJSONDeserializer;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces.IJSONSerializer;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * clase historial
 */
public class History implements IJSONSerializer, IJSONDeserializer{
    private long id;
    private String url;
    private String urlTyped;
    private String name;
    private Date datecreated;
    /**
     * Neither constructor sets it, and neither toJSON nor toString writes it; only setDateHeader
     * assigns it.
     */
    private Date dateHeader;

    public History(){ }

    public History(String url, String urlTyped, String name, Date datecreated) {
        this.url = url;
        this.urlTyped = urlTyped;
        this.name = name;
        this.datecreated = datecreated;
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

    public String getUrlTyped() {
        return urlTyped;
    }

    public void setUrlTyped(String urlTyped) {
        this.urlTyped = urlTyped;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(Date datecreated) {
        this.datecreated = datecreated;
    }

    public Date getDateHeader() {
        return dateHeader;
    }

    public void setDateHeader(Date dateHeader) {
        this.dateHeader = dateHeader;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json =  new JSONObject();
        json.put("Id",this.getId());
        json.put("Url",this.getUrl());
        json.put("Name",this.getName());
        // The Date is put as an object, not as text formatted by DateUtils.
        json.put("Datecreated",this.getDatecreated());
        return json;
    }

    @Override
    public void convertFrom(JSONObject json) throws JSONException {
        // A missing or mistyped key stops parsing at that point. Fields set before it keep their
        // new values, the stack trace is printed, and the exception is rethrown to the caller.
        try {
            this.setId(json.getInt("Id"));
            this.setUrl(json.getString("Url"));
            this.setName(json.getString("Name"));
            String dateDteString = json.getString("Datecreated");
            this.setDatecreated(DateUtils.getDateFromString(dateDteString));
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public String toString() {
        // Shows id, url, name and datecreated only; urlTyped and dateHeader do not appear in the
        // text.
        return "History [" +
                ", id=" + id +
                ", url=" + url +
                ", name=" + name +
                ", datecreated=" + datecreated +
                "]";
    }

}
