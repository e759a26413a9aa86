/*
 * Passes URL-filter calls through to a UrlFilterings instance that the constructor creates. It
 * saves entries, lists them all or by black and white list, checks a URL and clears everything,
 * with each rule living in UrlFilterings.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade;

import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao.UrlFilterings;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;

public class UrlFilteringFacade {

    private UrlFilterings urlFilteringBR;

    public UrlFilteringFacade() {

        urlFilteringBR = new UrlFilterings();
    }

    public void save(UrlFiltering urlFiltering) {

        urlFilteringBR.save(urlFiltering);
    }

    public List<UrlFiltering> list() {

        return urlFilteringBR.list();
    }

    /**
     * Returns the int from UrlFilterings.validateUrl unchanged; the provider stores white-list
     * entries with isallowed 1 and black-list entries with 0.
     */
    public int isUrlAllowed(String url) {

        return urlFilteringBR.validateUrl(url);
    }

    public List<UrlFiltering> searchBlackList(){

        return urlFilteringBR.searchBlackList();
    }

    public List<UrlFiltering> searchWhiteList(){

        return urlFilteringBR.searchWhiteList();
    }

    /**
     * Maps to the no-argument UrlFilterings.delete, which the provider calls before it loads a new
     * set of filters.
     */
    public void deleteAll() {

        urlFilteringBR.delete();
    }
}
