/*
 * Datum holds one entry's id, header title, link, showWatherMark and principal ints, plus an
 * optional Bitmap and a CustomWebView attached at runtime. The image and web view are transient,
 * so they are left out of Java serialization and only the plain fields travel that way. getBytes
 * turns the image into bytes through BitmapUtility when one is set. Two entries count as equal
 * when their ids match, and toString shows the header title.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util;

import android.graphics.Bitmap;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.BitmapUtility;

public class Datum {

    private int id;
    private String headerTitle;
    private String link;
    private int showWatherMark;
    /**
     * Transient, so it is left out of default Java serialization; getBytes is how the image
     * becomes bytes.
     */
    private transient Bitmap image;
    private transient CustomWebView webView;
    private int principal;



    public CustomWebView getWebView() {
        return webView;
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;
    }

    public Datum() {

    }

    public int getId() {


        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getShowWatherMark() {
        return showWatherMark;
    }

    public void setShowWatherMark(int showWatherMark) {
        this.showWatherMark = showWatherMark;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getPrincipal() {
        return principal;
    }

    public void setPrincipal(int principal) {
        this.principal = principal;
    }

    /**
     * Returns null when no image is set; otherwise BitmapUtility turns the Bitmap into bytes.
     */
    public byte[] getBytes(){
        if (image != null) {
            return BitmapUtility.getBytes(image);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only the id, so two entries with different titles or links but the
        // same id are equal.
        Datum other =  (Datum) o;
        return other.id == this.id;
    }

    @Override
    public String toString() { return getHeaderTitle(); }
}
