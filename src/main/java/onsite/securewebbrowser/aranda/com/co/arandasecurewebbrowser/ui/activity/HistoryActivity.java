/*
 * Lists browsing history from HistoryFacade grouped under date headers, newest group first, and
 * lets the user filter by URL, delete one entry, clear all, or pick an entry to load. Every
 * rebuild takes the same path: each entry is keyed in a reverse-ordered TreeMap by
 * DateUtils.convertSimpleFormat of its creation date, sortList interleaves headers and entries,
 * and a new HistoryAdapter is bound with this activity as its ActionListener. listHistory holds
 * the last full load and is what searches filter; mapHistory is recreated before each rebuild.
 * Choosing an entry returns its URLs as the activity result.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.HistoryFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter.HistoryAdapter;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.DateUtils;

public class HistoryActivity extends AppCompatActivity implements HistoryAdapter.ActionListener, SearchView.OnQueryTextListener{
    private HistoryFacade historyFacade;
    private ArrayList<History> listHistory;
    private HistoryAdapter historyAdapter;
    private SearchView searchView;
    private Button buttonClearHistory;
    private RecyclerView recyclerView;
    /**
     * Keys are dates from convertSimpleFormat in descending order; entries that share a key
     * overwrite each other, leaving one value per key, which sortList uses only for the header's
     * date.
     */
    private TreeMap<Date, History> mapHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        historyFacade = new HistoryFacade();
        listHistory = historyFacade.getHistory();
        searchView = (SearchView) findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
        buttonClearHistory = (Button) findViewById(R.id.btnClearHistory);
        buttonClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears storage and the in-memory list so later searches find nothing; an empty
                // adapter replaces the old one.
                historyFacade.deleteAll();
                listHistory = new ArrayList<>();
                // recyclerView is assigned further down in onCreate, but clicks only arrive after
                // onCreate returns, so it is set by then.
                recyclerView.setVisibility(View.GONE);
                historyAdapter = new HistoryAdapter(new ArrayList<History>(), HistoryActivity.this);
                historyAdapter.setActionListener(HistoryActivity.this);
                recyclerView.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
            }
        });

        // Collections.reverseOrder makes iteration run from the latest date key to the earliest.
        mapHistory = new TreeMap<>(Collections.reverseOrder());
        recyclerView = (RecyclerView)findViewById(R.id.recyclerHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no history, the list stays hidden and no adapter is set.
        if(listHistory.isEmpty()){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            for(History history : listHistory){
                mapHistory.put(DateUtils.convertSimpleFormat(history.getDatecreated()), history);
            }
            ArrayList<History> listEnd = sortList(mapHistory,listHistory);

            historyAdapter = new HistoryAdapter(listEnd, HistoryActivity.this);
            historyAdapter.setActionListener(HistoryActivity.this);
            recyclerView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadUrl(String url, String urltyped) {
        Intent data = new Intent();
        data.putExtra("url", url);
        data.putExtra("urltyped", urltyped);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void deleteItem(long idHistory){
        historyFacade.deleteById(idHistory);
        listHistory = historyFacade.getHistory();
        mapHistory = new TreeMap<>(Collections.reverseOrder());
        if(listHistory.isEmpty()){
            recyclerView.setVisibility(View.GONE);
         }else{
            recyclerView.setVisibility(View.VISIBLE);
            for(History history : listHistory){
                mapHistory.put(DateUtils.convertSimpleFormat(history.getDatecreated()), history);
            }
            ArrayList<History> listEnd = sortList(mapHistory,listHistory);

            for(History history : listEnd){
                mapHistory.put(history.getDatecreated(), history);
            }

            historyAdapter = new HistoryAdapter(listEnd, HistoryActivity.this);
            historyAdapter.setActionListener(HistoryActivity.this);
            recyclerView.setAdapter(historyAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter.notifyDataSetChanged();
        }
   }

    /**
     * For each map key, latest first, adds a synthetic History whose dateHeader is the key, then
     * every entry in listHistoryFilter whose converted date equals that key, in list order.
     * Example: entries a and b converting to D2 and c converting to D1, with D2 later, give
     * [header D2, a, b, header D1, c]. The whole entry list is rescanned for each key, so the cost
     * is keys times entries.
     */
    public ArrayList<History> sortList(TreeMap<Date, History> mapHistory,ArrayList<History> listHistoryFilter){
        ArrayList<History> listEndHistory = new ArrayList<>();
        for (Map.Entry<Date,History> entry : mapHistory.entrySet()){
            History history = new History();
            history.setDateHeader(entry.getKey());
            // The header copies the creation date of whichever entry was stored last under this
            // key.
            history.setDatecreated(entry.getValue().getDatecreated());
            listEndHistory.add(history);
            for(History historyFilter : listHistoryFilter){
                Date dateCompare = DateUtils.convertSimpleFormat(historyFilter.getDatecreated());
                if(history.getDateHeader().compareTo(dateCompare)==0){
                    listEndHistory.add(historyFilter);
                }
            }
        }
        return listEndHistory;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mapHistory = new TreeMap<>(Collections.reverseOrder());
        ArrayList<History> filteredList = new ArrayList<>();
        for (History history : listHistory) {
            // Case-insensitive substring match on the URL against the full list; an empty query
            // keeps every entry.
            final String text = history.getUrl().toLowerCase();
            if (text.toLowerCase().contains(newText.toLowerCase())) {
                filteredList.add(history);
            }
        }
        // With no matches the list is hidden, but the previous adapter stays in place.
        if(filteredList.isEmpty()){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            for(History history : filteredList){
                mapHistory.put(DateUtils.convertSimpleFormat(history.getDatecreated()), history);
            }
            ArrayList<History> listEnd = sortList(mapHistory,filteredList);

            historyAdapter = new HistoryAdapter(listEnd, HistoryActivity.this);
            historyAdapter.setActionListener(HistoryActivity.this);
            recyclerView.setAdapter(historyAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter.notifyDataSetChanged();
        }
        return true;
    }
}
