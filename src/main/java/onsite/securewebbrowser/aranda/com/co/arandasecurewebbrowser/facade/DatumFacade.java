/*
 * Forwards save, deleteAll and findAll for Datum entries to a DatumDao that the constructor
 * creates. It adds no logic of its own, so results and failures are those of the DAO.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao.DatumDao;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Datum;

public class DatumFacade {

    private DatumDao datumDao;

    public DatumFacade(){
        datumDao = new DatumDao();
    }

    public void save(Datum datum) {
        datumDao.save(datum);
    }

    public void deleteAll() {
        datumDao.deleteAll();
    }

    public ArrayList<Datum> findAll() {
        return datumDao.findAll();
    }
}
