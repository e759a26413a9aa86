/*
 * Passes browsing-history calls through to a Histories instance that the constructor creates.
 * Records can be found or removed by URL or by the numeric id that save returns. update and
 * deleteById take that same id, so callers keep the value from save to change or remove that
 * record later.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade;

import java.util.ArrayList;
import java.util.Date;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.dao.Histories;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Autocomplete;

public class HistoryFacade {

    private Histories historiesBR;

    public HistoryFacade(){

        historiesBR = new Histories();
    }

    /**
     * The long returned here is the id that update and deleteById take.
     */
    public long save(History history){

        return historiesBR.save(history);
    }

    public ArrayList<History> getHistory(){

        return historiesBR.list();
    }

    public void update(long idHistory, String title, Date date) {

        historiesBR.update(idHistory, title, date);
    }

    /**
     * Removes by URL, unlike deleteById, which targets a single stored id.
     */
    public void delete(String url) {

        historiesBR.delete(url);
    }

    public void deleteById(long id) {

        historiesBR.deleteById(id);
    }

    public void deleteAll() {
        historiesBR.deleteAll();
    }

    public ArrayList<Autocomplete> findAllUrl() {

        return historiesBR.findAllUrl();
    }

    public History findHistoryByUrl(String url) {

        return historiesBR.findHistoryByUrl(url);
    }

    public ArrayList<History> findAll() {

        return historiesBR.findAll();
    }
}
