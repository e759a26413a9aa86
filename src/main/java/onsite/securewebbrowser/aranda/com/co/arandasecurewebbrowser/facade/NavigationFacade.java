/*
 * Stores Navigation records through a NavigationDao that the constructor creates. It reads them
 * back as plain strings grouped by a Datum id, and it can clear them all.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao.NavigationDao;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Navigation;

public class NavigationFacade {

    private NavigationDao navigationDao;

    public NavigationFacade() {
        navigationDao = new NavigationDao();
    }

    public void save(Navigation navigation){
         navigationDao.save(navigation);
    }

    public void deleteAll() {
        navigationDao.deleteAll();
    }

    /**
     * Returns an ArrayList of strings for one Datum id, the same type CustomWebView.addToList
     * accepts.
     */
    public ArrayList<String> findAllByDatumId(int id) {
        return navigationDao.findAllByDatumId(id);
    }
}
