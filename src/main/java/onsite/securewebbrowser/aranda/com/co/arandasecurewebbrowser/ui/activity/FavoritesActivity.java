/*
 * Shows one type of bookmark, chosen by the "isPersonal" extra, in a list the user can filter by
 * name, and lets them open or delete an entry from a popup menu. onCreate loads bookmarkList from
 * BookmarkFacade, loadData binds any list to a fresh FavoritesAdapter, and hideViews either shows
 * the empty view or wires up the search box and builds the popup. The adapter calls showMenu with
 * the tapped bookmark, which is kept in bookmarkSelected until the popup's click handler runs
 * redirecTo or delete. Opening returns the URL to the calling activity as its result.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter.FavoritesAdapter;

public class FavoritesActivity extends AppCompatActivity implements FavoritesAdapter.OnClickListener {
    private static final String LOG_TAG = "FavoritesActivity";
    private RecyclerView listFavorites;
    private  FavoritesAdapter adapter;
    private BookmarkFacade bookmarkFacade;
    /**
     * Bookmark type read from the extras; 1 enables the delete option, and any other value gives
     * open only.
     */
    private int isPersonal;
    public SearchView search;
    private String title;
    private RelativeLayout emptyView;
    /**
     * Full, unfiltered list for this type; searches filter copies of it, and delete removes from
     * it.
     */
    private ArrayList<Bookmark> bookmarkList;
    private String[] popOptions;
    private PopupWindow popupWindows;
    /**
     * Set by showMenu before the popup appears, and read by redirecTo and delete after a popup
     * item is tapped.
     */
    private Bookmark bookmarkSelected;
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Case-insensitive substring match on the bookmark name, run against the whole list
            // each time, so deleting characters widens the result again; an empty query matches
            // every bookmark.
            String s = query.toLowerCase();
            ArrayList<Bookmark> filteredList = new ArrayList<>();

            for (int i = 0; i < bookmarkList.size(); i++) {

                final String text = bookmarkList.get(i).getName().toLowerCase();
                if (text.contains(s)) {

                    filteredList.add(bookmarkList.get(i));
                }
            }
            // Each change binds a new adapter but does not rerun hideViews, so the empty view
            // follows the full list, not the filtered one.
            loadData(filteredList);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        listFavorites = (RecyclerView)findViewById(R.id.recycler_list);
        emptyView = (RelativeLayout)findViewById(R.id.empty);
        bookmarkFacade = new BookmarkFacade();
        search = (SearchView) findViewById(R.id.searchBar);
        try {
            if (getIntent().getExtras() != null){
                Bundle extras = getIntent().getExtras();
                // getInt returns 0 when the key is absent, which getOptions treats like any value
                // other than 1: open only.
                isPersonal = extras.getInt("isPersonal");
                title = extras.getString("title_page");
                actionBar.setTitle(title);
                bookmarkList = bookmarkFacade.getListByType(isPersonal);
                Log.d(LOG_TAG, " tamnio -> "+bookmarkList.size());
            }
        } catch (IllegalArgumentException ex){
            Log.e(LOG_TAG,"Error de argumentos incorrecto ");
            ex.printStackTrace();
        }
        catch (Exception ex){
            Log.e(LOG_TAG,"Exepcion general ");
            ex.printStackTrace();
        }
        loadData(bookmarkList);
        // Must follow loadData, since it only toggles visibility and wires up the search box and
        // popup.
        hideViews();
    }

    private void loadData(ArrayList<Bookmark> bookmarks) {
        listFavorites.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoritesAdapter(bookmarks, this);
        adapter.setOnClickListener(this);
        adapter.notifyDataSetChanged();
        listFavorites.setAdapter(adapter);
    }

    private void hideViews() {
        // Checks the full list, so a popup is only built when at least one bookmark exists; each
        // call builds a fresh popup.
        if(bookmarkList.isEmpty()){
            listFavorites.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
        }else{
            listFavorites.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            search.setOnQueryTextListener(listener);
            // Together with setIconifiedByDefault(false), this keeps the search field expanded;
            // clearFocus then drops the focus that expanding gives it.
            search.setIconified(false);
            search.setIconifiedByDefault(false);
            search.clearFocus();
            createPopMenu();

        }
    }

    private void createPopMenu(){
        // popOptions must be set before popupWindowFavorites runs, because that method reads the
        // field to fill its list. Example: isPersonal 1 makes isCorporativo false and yields two
        // options, open and delete.
        popOptions = getOptions(isPersonal != 1);
        popupWindows = popupWindowFavorites();
    }

    /**
     * Option order matters: the click handler treats position 0 as open and any other position as
     * delete.
     */
    public String[] getOptions(boolean isCorporativo) {
        List<String> options = new ArrayList<>();

        if(isCorporativo){
            options.add(getString(R.string.title_btn_new_tab_marker));
        }else {
            options.add(getString(R.string.title_btn_new_tab_marker));
            options.add(getString(R.string.title_btn_delete));
        }

        String[] popOptions = new String[options.size()];
        options.toArray(popOptions);

        return popOptions;
    }

    public PopupWindow popupWindowFavorites() {
        // initialize a pop up window type
        PopupWindow popupWindow = new PopupWindow(this);
        ListView listViewOptions = new ListView(this);
        // add the options to the list
        listViewOptions.setAdapter(favotitesPopAdapter(popOptions));
        // set on item selected
        listViewOptions.setOnItemClickListener(new FavoritesDropdownOnItemClickListener() );
        // some other visual settings for popup window
        popupWindow.setFocusable(true);
        // Fixed width of 400 pixels; the height wraps the option list.
        popupWindow.setWidth(400);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_rectangle_white));
        // set the listview as popup content
        popupWindow.setContentView(listViewOptions);
        return popupWindow;
    }

    private ArrayAdapter<String> favotitesPopAdapter(String[] options){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, options) {


            // Builds a new black 14sp TextView for each row instead of reusing convertView, and
            // tags it with its position.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // setting the ID and text for every items in the list
                String item = getItem(position);

                // visual settings for the list item
                TextView listItem = new TextView(FavoritesActivity.this);

                listItem.setText(item);
                listItem.setTag(position);
                listItem.setTextSize(14f);
                listItem.setPadding(15, 15, 15, 15);
                listItem.setTextColor(Color.BLACK);
                return listItem;
            }
        };

        return adapter;
    }

    /**
     * Hands the selected bookmark's URL back under "url" with RESULT_OK and closes, so the
     * launching activity receives it as its result.
     */
    public void redirecTo(){
        Intent data = new Intent();
        data.putExtra("url", bookmarkSelected.getUrl());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Updates the in-memory list and UI first, then removes the bookmark from storage through the
     * facade; hideViews switches to the empty view when the last bookmark goes.
     */
    public void delete(){
        bookmarkList.remove(bookmarkSelected);
        loadData(bookmarkList);
        hideViews();
        bookmarkFacade.delete(bookmarkSelected);
    }

    @Override
    public void showMenu(View v, Bookmark seleted) {
        bookmarkSelected = seleted;
        popupWindows.showAsDropDown(v,0,0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes without setting a result, and the event still passes to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class FavoritesDropdownOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
            // the item's context is the FavoritesActivity that shows the popup
            Context mContext = v.getContext();
            // The cast holds because the ListView and its rows were created with this activity as
            // their context.
            FavoritesActivity favoritesActivity = ((FavoritesActivity) mContext);
            // visual settings for the selected item
            Animation fadeInAnimation = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
            // A 10 ms fade-in gives brief tap feedback before the popup closes.
            fadeInAnimation.setDuration(10);
            v.startAnimation(fadeInAnimation);
            // dismiss the popup menu
            favoritesActivity.popupWindows.dismiss();
            // Position 0 is always open; delete sits at position 1 and exists only when getOptions
            // added it.
            if (position == 0) {
                Log.d("option ", " open ...");
                favoritesActivity.redirecTo();
            }else{
                Log.d("option ", " Delete ...");
                favoritesActivity.delete();
            }
        }
    }
}
