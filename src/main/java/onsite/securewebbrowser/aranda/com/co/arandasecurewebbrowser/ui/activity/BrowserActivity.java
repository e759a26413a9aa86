package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Autocomplete;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.CustomWebView;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Datum;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Navigation;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.BookmarkFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.DatumFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.HistoryFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.NavigationFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.UrlFilteringFacade;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter.AutocompleteAdapter;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter.ListPopupMarkerAdapter;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.AppUtils;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.HttpClient;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.UrlUtils;

/**
 * Acts as the listener for its own buttons, the popup menu, the adapter button callbacks,
 * HttpClient page events, pull-to-refresh, WebView scrolling and touches, so clicks, menu events
 * and page events all end in this one object.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BrowserActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ListPopupMarkerAdapter.EventButtonListener, HttpClient.ListenerViewPage, SwipeRefreshLayout.OnRefreshListener,
        ViewTreeObserver.OnScrollChangedListener, View.OnTouchListener {

    private AutoCompleteTextView txtUrl; //objeto autoComplete
    private CustomWebView webView; //objeto WebView
    private HttpClient httpClient; //objeto Http cliente, que se usa para el objeto WebView(webView)
    private ImageButton btnClose, btnMenu, btnBack, btnForward; //botones de la barra de busqueda
    private Button btnTabs; //Boton para gestión de pestañas o tabs
    private LinearLayout viewContent; //layout contenedor del WebView
    private AutocompleteAdapter adapter; //Adaptador para el autocompletado de la barra de busqueda
    private List<String> listOptions; //Entidad que almacena las diferentes opciones del menú principal
    private ListPopupWindow listPopupWindow; //Vista para el menú principal
    private ProgressBar progressBar; //Objeto para indicar el progreso en la vista WebView
    private RelativeLayout viewPageBlocked, viewPagePermit, relativePpal; //layout para los mensaje de no autorizado y permitido.
    /**
     * Wraps the page area; pull-to-refresh is turned on only while the page sits at scroll
     * position 0 and no finger is moving, see onScrollChanged and onTouch.
     */
    private SwipeRefreshLayout swipe;
    private boolean isTabEnabled; //Variable que se encarga de cambiar el estado de tabs
    private ArrayList<Datum> tabs; //Coleccion de pestañas
    //Variables de base de datos local
    private HistoryFacade historyFacade; //Variable para el historial de navegación
    private UrlFilteringFacade urlFilteringFacade; //Variable para lista blanca y negra
    private BookmarkFacade bookmarkFacade; //Variable para los marcadores o favoritos
    /**
     * Keyed by Datum id rather than list position, so entries still match their tab after other
     * tabs are removed; the value is the URL put back in the bar when that tab is shown again.
     */
    private HashMap<Integer, String> pageSelectedBlockedhashMap; //Lista que almacena las paginas bloquedas por tab.
    private boolean pageBlocked; //Variable que valida si la pagina esta bloqueada.
    /**
     * Index into tabs, not a Datum id; getpositionForItem turns an id into this index and addTab
     * points it at the newest tab.
     */
    private int positionSelected;  //posicion de la pestaña
    private String urlBlocked; //Url para impresion del mensaje de pagina bloqueada
    /**
     * Shows the tabs as cards; its data comes from the callback built in reloadTabs, which hands
     * it the live tabs list rather than a copy.
     */
    private DeckView<Datum> mDeckView;
    /**
     * Header icon passed to each deck card in loadViewDataInternal.
     */
    private Drawable mDefaultHeaderIcon;
    /**
     * Persists Datum rows: onPause deletes them all and saves the current tabs, and initialiteTabs
     * reads them back on the next start.
     */
    private DatumFacade datumFacade;
    /**
     * Stores each tab's back/forward URLs under its Datum id; written by saveHistory and read by
     * initialiteTabs.
     */
    private NavigationFacade navigationFacade;
    /**
     * Deck card to scroll to once the deck has been laid out; -1 means no scroll is requested.
     */
    private int scrollToChildIndex = -1;
    //Recibe el aviso de Android cuando cambian las restricciones administradas de la app
    private final BroadcastReceiver restrictionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so the stored lists are fully replaced before any later
            // filter check on that thread reads them.
            callRestrictions();
        }
    };

@SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before every findViewById below, which look up views in this layout.
    setContentView(R.layout.activity_browser);

    //Se inicializan los objetos
    isTabEnabled = false;
    pageBlocked = false;
    urlBlocked = "";
    pageSelectedBlockedhashMap = new HashMap<>();
    historyFacade = new HistoryFacade();
    bookmarkFacade = new BookmarkFacade();
    datumFacade=new DatumFacade();
    navigationFacade=new NavigationFacade();
    // Runs before initialiteTabs and reloadTab because it inflates txtUrl, btnTabs and the other
    // bar buttons those methods use; tabs is still null here, so updateTabsNumber shows 1.
    setupActionBar(true);
    urlFilteringFacade = new UrlFilteringFacade();
    httpClient = new HttpClient();
    // The same HttpClient becomes the WebViewClient of every tab in reloadTab, and through this
    // listener it reports pages back to setDataPage and blockedPage.
    httpClient.setListenerViewPage(this);
    listOptions = new ArrayList<>();
    relativePpal = (RelativeLayout) findViewById(R.id.relativePpal);
    viewPagePermit = (RelativeLayout) findViewById(R.id.viewPagePermit);
    viewPageBlocked = (RelativeLayout) findViewById(R.id.viewPageBloked);
    viewContent = (LinearLayout) findViewById(R.id.webContent);
    swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
    swipe.setOnRefreshListener(this);

    mDeckView = (DeckView) findViewById(R.id.deckview);
    mDefaultHeaderIcon=ContextCompat.getDrawable(this, R.drawable.default_header_icon);

    // Needs the action bar and deck view ready; fills tabs and, when a stored tab has principal 1,
    // positionSelected.
    initialiteTabs();

    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    // The same constant marks a finished load in onProgressChanged, where the bar is hidden.
    progressBar.setMax(Constants.CIEN);
    //Creacion del evento TouchListener para tener control de los eventos generados sobre la vista
    viewPageBlocked.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            btnMenu.setVisibility(View.VISIBLE);
            btnTabs.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(BrowserActivity.this);
            return false;
        }
    });
    //Ciclo for que se encarga de imprimir en LOG la lista de blanca y negra.
    for (UrlFiltering urlFiltering : urlFilteringFacade.list()) {
        Log.d("Url --> ", String.valueOf(urlFiltering.getUrl()));
        Log.d("Permitida --> ", String.valueOf(urlFiltering.getIsallowed()));
    }
    //Si no hay pestañas guardadas se crea una nueva, si no se muestra la pestaña principal
    if(tabs.size()==0){
        // reloadTab(null) creates the first tab and its WebView; otherwise the stored front tab is
        // shown, and positionSelected stays at its default 0 if no stored row had principal 1.
        reloadTab(null);
    }else{
        tabSelected(positionSelected);
    }
    // Builds the main menu, anchored to btnMenu; relativePpal may have width 0 before layout,
    // which onWindowFocusChanged corrects.
    startMenu(true);
    validateShowBtnBackForward();
    // Scroll changes call onScrollChanged, which turns pull-to-refresh on only at the top of the
    // page.
    webView.getViewTreeObserver().addOnScrollChangedListener(this);
    // Paired with unregisterReceiver in onDestroy; both must stay in step or the receiver is
    // leaked or unregistered twice.
    registerReceiver(restrictionsReceiver, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
}

    @Override
    protected void onDestroy() {
        unregisterReceiver(restrictionsReceiver);
        super.onDestroy();
    }

    /***Method que actualiza el adaptador de autocompletado con el historial y los marcadores
     */
    public void updateAdapter(){
        // History URLs come first and bookmark URLs after them; a URL found in both appears twice,
        // since ArrayList keeps duplicates.
        ArrayList<Autocomplete> allUrl=new ArrayList<>();
        allUrl.addAll(historyFacade.findAllUrl());
        allUrl.addAll(bookmarkFacade.findAllUrl());
        // A new adapter is built on each call, so suggestions include rows saved since the
        // previous call.
        adapter = new AutocompleteAdapter(this, allUrl);
        txtUrl.setAdapter(adapter);
    }

    /***Method que sirve para eliminar las url y los bookmarks que no sean personales al llamar el metodo callRestrictions.
     *
     */
    public void deleteUrlAndBookmarks(){
        // Runs before the restrictions bundle is read, so the stored filters and non-personal
        // bookmarks are replaced rather than merged with the new values.
        urlFilteringFacade.deleteAll();
        bookmarkFacade.deleteBookMarkNotPersonal();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void callRestrictions(){
        deleteUrlAndBookmarks();
        RestrictionsManager myRestrictionsMgr = (RestrictionsManager) getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle appRestrictions = myRestrictionsMgr.getApplicationRestrictions();
        //Las restricciones llegan como arreglos de pares clave/valor consecutivos
        if (appRestrictions.containsKey("urls")) {
            String[] bookmarks = appRestrictions.getStringArray("bookmarks");
            String[] urls = appRestrictions.getStringArray("urls");
            Bookmark bookMarkSave=null;
            UrlFiltering urlFiltering=null;
            if(bookmarks!=null&&bookmarks.length>0){
                for (int i=0;i<bookmarks.length;i++){
                    if(bookmarks[i].equalsIgnoreCase("ISPERSONAL")){
                        bookMarkSave=new Bookmark();
                        bookMarkSave.setIsPersonal(Integer.valueOf(bookmarks[i+1]));
                    }else if(bookmarks[i].equalsIgnoreCase("NAME")){
                        bookMarkSave.setName(bookmarks[i+1]);
                    }else if(bookmarks[i].equalsIgnoreCase("URL")){
                        bookMarkSave.setUrl(bookmarks[i+1]);
                        // A bookmark is saved when its URL key arrives and a name has already been
                        // set, so in each group NAME must come before URL, and ISPERSONAL must
                        // come first because it creates the object.
                        if(bookMarkSave.getUrl()!=null&&bookMarkSave.getName()!=null){
                            Log.d("GuardandoBookmark",String.valueOf(bookMarkSave.getUrl()));
                            bookmarkFacade.save(bookMarkSave);
                        }
                    }
                }
            }
            if(urls!=null&&urls.length>0){
                for (int i=0;i<urls.length;i++){
                    if(urls[i].equalsIgnoreCase("ISALLOWED")){
                        urlFiltering=new UrlFiltering();
                        urlFiltering.setIsallowed(Integer.valueOf(urls[i+1]));
                    }else if(urls[i].equalsIgnoreCase("URL")){
                        urlFiltering.setUrl(urls[i+1]);
                        if(urlFiltering.getUrl()!=null){
                            Log.d("GuardandoUrl",String.valueOf(urlFiltering.getUrl()));
                            urlFilteringFacade.save(urlFiltering);
                        }
                    }
                }
            }
        }
    }

    /***Method que se encarga de traer los tabs desde la base de datos y crea el WebView de cada tab
     *
     */
    private void initialiteTabs() {
        // Each stored tab gets a fresh CustomWebView here; only its URL list and flags come from
        // the database.
        tabs = datumFacade.findAll();
        if (!tabs.isEmpty()){
            Log.d("TRAZAHISTORIAL","se encontro en base de datos");
            // tabs is non-null now, so the button shows the stored tab count.
            updateTabsNumber();
            for (Datum datum : tabs) {
                datum.setWebView(new CustomWebView(this));
                //recorremos el historial de navegacion y lo guardamos en un arreglo de string
                Log.d("TRAZAHISTORIAL","buscando navegacion");
                ArrayList<String> listNavigation=navigationFacade.findAllByDatumId(datum.getId());

                // Hands the saved back/forward URLs to the tab's WebView; loadUrl() without
                // arguments then loads from that list.
                datum.getWebView().addToList(listNavigation);
                //mandamoss a cargar el item de la lista
                if(datum.getShowWatherMark() == 0 && datum.getPrincipal()==1){
                    datum.getWebView().loadUrl();
                }
                if(datum.getPrincipal()==1){
                    // If several rows have principal 1 the last one wins; if none does,
                    // positionSelected keeps its earlier value.
                    positionSelected=tabs.indexOf(datum);
                }
            }
        }
    }

    /***Method que se encarga de validar que tipo de vista se debe mostrar si se esta en mas de un tab o cual
     * mostrar si esta el mensaje de pagina bloqueada o el contenido de la pagina a ver.
     * @param index Posicion del tab seleccionado
     */
    public void tabSelected(int index) {
        if(tabs.size()==0){
            pageBlocked=false;
            reloadTab(null);
        }else {
            Log.d("pageSelectedBlockedListSize",String.valueOf(pageSelectedBlockedhashMap.size()));
            Log.d("pageBlocked",String.valueOf(pageBlocked));
            // Looks up the tab at positionSelected, which getpositionForItem has already set to
            // index when called from the deck; a hit also sets urlBlocked and pageBlocked as side
            // effects.
            boolean existBlocked=validateExistPageBlocked(pageSelectedBlockedhashMap,tabs.get(positionSelected).getId());
            Log.d("existBlocked",String.valueOf(existBlocked));
            // Case of a tab with no blocked entry: pageBlocked is cleared and the tab's own state
            // decides the view.
            if(pageSelectedBlockedhashMap.isEmpty()||!existBlocked){
                    pageBlocked=false;
                    Datum tabSelected = tabs.get(index);
                    // A flag of 1 is set by updateCurrenTab(true, url) after a rejected address,
                    // so the notice is shown and the bar shows the stored link instead of the
                    // WebView's URL.
                    if (tabSelected.getShowWatherMark()==1) {
                        reloadTab(tabSelected.getWebView());
                        txtUrl.setText(tabSelected.getLink());
                        changeVisibilityForPageBlocked(true);
                    } else {
                        CustomWebView objWebView = tabSelected.getWebView();
                        // Restored tabs have no page loaded yet, so their stored link is loaded
                        // the first time they are selected.
                        if(objWebView.getUrl()==null&&tabSelected.getLink()!=null){
                            objWebView.loadUrl(tabSelected.getLink());
                        }
                        reloadTab(objWebView);
                    }
            }else if(pageBlocked){
                // Here the tab has an entry in the blocked map, and validateExistPageBlocked has
                // set urlBlocked to its URL, which the bar now shows over the notice.
                reloadTab(tabs.get(index).getWebView());
                changeVisibilityForPageBlocked(true);
                validateShowBtnBackForward();
                txtUrl.setText(urlBlocked);
            }
        }
    }

    /***method que valida si ya existe un tab con una pagina bloqueada
     * @param pagesBlockedHashMap Map de paginas bloqueadas
     * @param positionSelected id del tab seleccionado
     * @return true si ya existe un tab con una pagina bloquedada o false si no.
     */
    public boolean validateExistPageBlocked(HashMap<Integer, String> pagesBlockedHashMap, int positionSelected) {
        boolean found = false;
        Iterator it = pagesBlockedHashMap.entrySet().iterator();
        // Linear scan over the map; a miss leaves urlBlocked and pageBlocked untouched, so an
        // earlier value can remain.
        while (it.hasNext()) {
            Map.Entry<Integer, String> entryMap = (Map.Entry<Integer, String>) it.next();
            // The Integer key is unboxed, so ids are compared by value rather than by reference.
            if (entryMap.getKey() == positionSelected) {
                urlBlocked = entryMap.getValue();
                found = true;
                pageBlocked=true;
                break;
            }
        }
        return found;
    }

    /***Method toma y carga cualquier url que sea suministrada
     * @param objWebView WebView, Objeto CustomWebView para mostrar una url.
     */
    public void reloadTab(CustomWebView objWebView) {
        if (objWebView == null) {
            // The field must hold the new WebView before addTab, because createDatum reads webView
            // to build the new tab.
            webView = new CustomWebView(this);
            addTab();
            txtUrl.setText("");
            changeVisibilityForPageBlocked(false);
        } else {
            webView = objWebView;
            Log.d("TRAZA_URL"," -> "+webView.getUrl());
            txtUrl.setText(webView.getUrl());
        }
        // Only one WebView is attached at a time; the previous one is detached from the layout but
        // kept in its Datum.
        viewContent.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        viewContent.addView(webView);
        // Settings and clients are set again on each call, so a WebView restored from the database
        // or created elsewhere ends up configured the same way.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOnTouchListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist from API 21; older versions keep the WebView's default
            // behaviour.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(httpClient);
        progressBar.setMax(Constants.CIEN);
        // A new chrome client per call; when progress reaches the full value the bar is hidden and
        // the address bar shows the final URL, which may differ from the typed one after
        // redirects.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                if (progress == Constants.CIEN) {
                    webView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    txtUrl.setText(webView.getUrl());
                }
            }

        });
        

        validateShowBtnBackForward();
    }

    /***Method para eliminar un tab en determinada posicion.
     * @param index posicion del tab.
     */
    private void removeTab(int index) {
        // index is a list position, not a Datum id; callers convert ids with getpositionForItem
        // first.
        tabs.remove(index);
    }

    //Method para inicializar un tab, cuando se agrega un nuevo tab (+)
    public Datum createDatum() {
        Datum datum = new Datum();
        datum.setWebView(webView);
        // Uses the title of the WebView held in the field, which for a new tab is usually empty,
        // so the default new-tab title is taken.
        if (webView.getTitle() != null && !"".equals(webView.getTitle())) {
            datum.setHeaderTitle(webView.getTitle());
        } else {
            datum.setHeaderTitle(getString(R.string.title_btn_new_tab));
        }
        datum.setPrincipal(0);
        if (!tabs.isEmpty()) {
            // The id is the last tab's id plus one; with ids [0, 1, 4] the new tab gets 5.
            int nextId=tabs.get(tabs.size()-1).getId()+1;
            Log.d("AsignandoId" ,String.valueOf(nextId));
            datum.setId(nextId);
        }else {
            datum.setId(0);
        }
        return datum;
    }

    /**
     * Copies the current WebView's title, URL and the given thumbnail into the selected tab for
     * the deck; an invalid positionSelected, for example with an empty list, is only logged.
     */
    public void updateCurrenTab(Bitmap image) {
        try {
            tabs.get(positionSelected).setHeaderTitle(webView.getTitle());
            tabs.get(positionSelected).setWebView(webView);
            tabs.get(positionSelected).setImage(image);
            tabs.get(positionSelected).setLink(webView.getUrl());
        }catch(IndexOutOfBoundsException indexOutOfBound){
            Log.d("updateCurrenTab",String.valueOf(indexOutOfBound));
        }
    }

    /**
     * Callers pass true with a rejected URL, which flags the tab and stores that URL as title and
     * link, or false with an empty string, which clears them until the Bitmap overload fills them
     * again.
     */
    public void updateCurrenTab(boolean isUrlEnable, String linkUrl) {
        try {
        tabs.get(positionSelected).setShowWatherMark((isUrlEnable ? 1 : 0));
        tabs.get(positionSelected).setHeaderTitle(linkUrl);
        tabs.get(positionSelected).setLink(linkUrl);
        }catch(IndexOutOfBoundsException indexOutOfBound){
            Log.d("updateCurrenTab",String.valueOf(indexOutOfBound));
        }
    }

    public void addTab() {
        tabs.add(createDatum());
        // Makes the new tab the selected one, so later updateCurrenTab calls write to it.
        positionSelected = tabs.size() - 1;
    }

    public void startMenu(boolean isPrincipal) {
        // The list is rebuilt from scratch: four entries for the page view, or new tab and close
        // all for the tab view.
        listOptions.clear();
        if (isPrincipal) {
            listOptions.add(0, Constants.FIRST_POSITION);
            listOptions.add(1, Constants.OPTION_TAB);
            listOptions.add(2, Constants.OPTION_MARKER);
            listOptions.add(3, Constants.OPTION_HISTORY);
        } else {
            listOptions.add(0, Constants.OPTION_TAB);
            listOptions.add(1, Constants.OPTION_CLOSE_ALL);
        }
        // A new popup is built on each call; its width is half of relativePpal, which is 0 before
        // the first layout.
        listPopupWindow = new ListPopupWindow(this);
        ListPopupMarkerAdapter adapterListPopup = new ListPopupMarkerAdapter(this, listOptions);
        adapterListPopup.setButtonListener(this);
        listPopupWindow.setAdapter(adapterListPopup);
        listPopupWindow.setWidth(relativePpal.getWidth() / 2);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setAnchorView(btnMenu);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(this);
    }

    void reloadTabs(){
    // The callback reads the live tabs field, so removals done in onViewDismissed are what the
    // deck sees next.
    DeckView.Callback<Datum> deckViewCallback=new DeckView.Callback<Datum>(){

        @Override
        public ArrayList<Datum> getData() {
            return tabs;
        }

        @Override
        public void loadViewData(WeakReference<DeckChildView<Datum>> dcv, Datum item) {
            loadViewDataInternal(item,dcv);
        }

        @Override
        public void unloadViewData(Datum data) {

        }
        @Override
        public void onViewDismissed(Datum data) {
            // The Datum id is converted to a list position, which also updates positionSelected as
            // a side effect.
            int index=getpositionForItem(data.getId());
            removeTab(index);
            if(tabs.isEmpty()){
                // Closing the last card returns to the page view, and tabSelected(0) finds the
                // list empty and creates a fresh tab through reloadTab(null).
                resetTodefualt();
                tabSelected(0);
            }else{
                // With cards left, the last tab becomes the selected one.
                positionSelected=tabs.size()-1;
            }
            // Drops the closed tab's blocked entry so a later tab reusing the same id does not
            // inherit it.
            deletePageFromMap(data.getId());
        }

        @Override
        public void onItemClick(final Datum data) {
            final int index=getpositionForItem(data.getId());
            // Switches back to the page view and search bar before showing the chosen tab, since
            // setupActionBar rebinds txtUrl, which tabSelected writes to.
            resetTodefualt();
            tabSelected(index);
             customCursorText();
        }

        @Override
        public void onNoViewsToDeck() {

        }
    };
        mDeckView.initialize(deckViewCallback);

        // Children are not laid out until after initialize, so the scroll is posted to run after
        // the next layout pass.
        if (scrollToChildIndex != -1) {
        // Post to wait for layout because children aren't laid out yet
        mDeckView.post(new Runnable() {
            @Override
            public void run() {
                mDeckView.scrollToChild(scrollToChildIndex);
            }
        });
    }
    }
    public void deletePageFromMap(int id) {
        // The int is boxed and HashMap.remove(Object) is called, so this removes by key, not by
        // position.
        pageSelectedBlockedhashMap.remove(id);
    }

    private void customCursorText (){
        // Puts the cursor at the start so a long URL shows its beginning, and drops focus so the
        // keyboard can close.
        txtUrl.setSelection(0);
        txtUrl.clearFocus();
    }

    private void resetTodefualt(){
        // Puts the screen back in page mode: page view visible, search bar inflated again and main
        // menu rebuilt.
        isTabEnabled=false;
        changeView(true);
        setupActionBar(true);
        startMenu(true);
    }
     void loadViewDataInternal(Datum datum,WeakReference<DeckChildView<Datum>> weakView){
        // Fills a deck card with the tab's thumbnail, title and the shared default icon.
        if(weakView != null) {
            Log.d("RECARGANDO"," -> "+webView.getTitle());
            weakView.get().onDataLoaded(datum,datum.getImage(),mDefaultHeaderIcon,datum.getHeaderTitle(),Color.DKGRAY);
        }
    }


    /***Method para cambiar entre la vista contenedora de la webView y el deckview para mostrar las pestañas.
     * @param showTab boolean para mostrar las vistas.
     */
    public void changeView(boolean showTab) {
        // false shows the deck: it clears the old cards, builds a new callback and hides both
        // notice layouts' parent swipe view; true shows the page again.
        if (!showTab) {
           mDeckView.removeAllViews();
            reloadTabs();
            mDeckView.notifyDataSetChanged();
            changeVisibilityForPageBlocked(false);
            swipe.setVisibility(View.GONE);
            mDeckView.setVisibility(View.VISIBLE);
        } else {
            swipe.setVisibility(View.VISIBLE);
            mDeckView.setVisibility(View.GONE);
        }
    }

    private int getpositionForItem(int idSearch) {
    // Returns the position of the tab with this id and stores it in positionSelected; an unknown
    // id returns the previous positionSelected unchanged.
    for(Datum datum : tabs) {
        if (datum.getId()==idSearch) {
            positionSelected=tabs.indexOf(datum);
            break;
        }
    }
    return positionSelected;
}

    private void addTofavorites() {
        // Saves the current WebView's URL and title, not the text in the bar.
        Bookmark bookmark = new Bookmark(webView.getUrl(), webView.getTitle() ,1);
        bookmarkFacade.save(bookmark);
    }

    private void setupActionBar(boolean isPrincipal) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Tab mode inflates a bar with add, tabs and menu buttons and rebinds btnMenu, while the
        // field btnTabs keeps pointing at the search bar's button.
        if (!isPrincipal) {
            View customActionBar = inflator.inflate(R.layout.actionbar_custom_tab, null);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.background_tab_bar));
            actionBar.setCustomView(customActionBar);
            actionBar.setDisplayHomeAsUpEnabled(false);
            ImageButton btnAdd = (ImageButton) customActionBar.findViewById(R.id.btnAdd);
            ImageButton btnTabs = (ImageButton) customActionBar.findViewById(R.id.btnTabs);
            btnMenu = (ImageButton) customActionBar.findViewById(R.id.btnMenu);
            btnMenu.setOnClickListener(this);
            btnTabs.setOnClickListener(this);
            btnAdd.setOnClickListener(this);
        } else {
            
            // Search mode inflates a new bar and rebinds txtUrl and all bar buttons, so text typed
            // in the previous bar is lost.
            View customActionBar = inflator.inflate(R.layout.actionbar_custom_search, null);
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.background_search_bar));
            actionBar.setCustomView(customActionBar);
            actionBar.setDisplayHomeAsUpEnabled(false);
            txtUrl = (AutoCompleteTextView) customActionBar.findViewById(R.id.txtUrl);
            // Suggestions start after the first typed character.
            txtUrl.setThreshold(1);
            btnClose = (ImageButton) customActionBar.findViewById(R.id.btnClose);
            btnMenu = (ImageButton) customActionBar.findViewById(R.id.btnMenu);
            btnBack = (ImageButton) customActionBar.findViewById(R.id.btnBack);
            btnForward = (ImageButton) customActionBar.findViewById(R.id.btnNext);
            btnTabs = (Button) customActionBar.findViewById(R.id.btnTabs);
            btnClose.setOnClickListener(this);
            btnMenu.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            btnForward.setOnClickListener(this);
            btnTabs.setOnClickListener(this);
            // Hides the menu and tab buttons while the user types; returning false lets the field
            // still take focus and open the keyboard.
            txtUrl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    btnMenu.setVisibility(View.GONE);
                    btnTabs.setVisibility(View.GONE);
                    return false;
                }
            });
            txtUrl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear button is shown only while the bar has text.
                    if (txtUrl.getText().toString().isEmpty()) {
                        btnClose.setVisibility(View.GONE);
                    } else {
                        btnClose.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            txtUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // An empty bar is ignored; otherwise the text is first turned into a URL or
                    // search address, then passed through the filters.
                    if (!txtUrl.getText().toString().isEmpty()) {
                        btnMenu.setVisibility(View.VISIBLE);
                        btnTabs.setVisibility(View.VISIBLE);
                        verifieldUrl();
                        preLoadUrl(true);
                    }
                    return true;
                }
            });
            txtUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // AutoCompleteTextView has already put the chosen suggestion into the bar, so
                    // preLoadUrl reads it from txtUrl.
                    preLoadUrl(true);
                    customCursorText();
                    btnMenu.setVisibility(View.VISIBLE);
                    btnTabs.setVisibility(View.VISIBLE);
                }
            });
            updateAdapter();
        }
        updateTabsNumber();
    }

    public void verifieldUrl() {
        boolean isValidUrl = URLUtil.isHttpUrl(txtUrl.getText().toString());
        boolean isValidUrlHttps = URLUtil.isHttpsUrl(txtUrl.getText().toString());
        if (!isValidUrl && !isValidUrlHttps) {
            try{
                // The text is URL-encoded and appended to the search prefix constant; for example,
                // "cats dogs" becomes cats+dogs.
                String query = URLEncoder.encode(txtUrl.getText().toString(),"utf-8");

                String url = Constants.SEARCH_GOOGLE + query;

                txtUrl.setText(url);
            }catch (UnsupportedEncodingException unsupportedEncodingException) {
                Log.d("ExceptionverifieldUrl",String.valueOf(unsupportedEncodingException));
            }
        }
    }

    private void updateTabsNumber() {
        // Shows 1 when there are no tabs yet, since a first tab is always created in that case.
        if (tabs != null && tabs.size() > 0) {
            btnTabs.setText(String.valueOf(tabs.size()));
        } else {
            btnTabs.setText(String.valueOf(1));
        }
    }

    private void preLoadUrl(boolean isSwiprefresh) {
        List<UrlFiltering> whiteList = urlFilteringFacade.searchWhiteList();
        List<UrlFiltering> blackList = urlFilteringFacade.searchBlackList();
        // With no white or black list at all, the address loads directly and history id 0 tells
        // setDataPage to insert a new history row.
        if (whiteList.isEmpty() && blackList.isEmpty()) {
            changeVisibilityForPageBlocked(false);
            httpClient.setIdHistory(0L);
            webView.loadUrl(txtUrl.getText().toString());
            AppUtils.hideKeyboard(this);
            updateCurrenTab(false, "");
        } else {
           // With filters present, the address is checked and loaded only if allowed.
           boolean isLoad=loadUrl(txtUrl.getText().toString());
            Log.d("preLoadUrl",String.valueOf(isLoad));
            if(isLoad) {
                Log.d("leyendoUrl", String.valueOf(isLoad));
                // The history row for the current WebView URL is replaced, and its id goes to
                // httpClient so that setDataPage updates this row instead of inserting another.
                historyFacade.delete(webView.getUrl());
                saveUrlHistory();
                updateAdapter();
            }else{
                // A refused address is recorded under the current tab's id so the notice and URL
                // come back when the tab is reselected.
                changeVisibilityForPageBlocked(true);
                if(!tabs.isEmpty()){
                    pageSelectedBlockedhashMap.remove(tabs.get(positionSelected).getId());
                    pageSelectedBlockedhashMap.put(tabs.get(positionSelected).getId(),txtUrl.getText().toString());
                }

            }
        }
        // Only pull-to-refresh and the other callers that pass true stop the refresh spinner; the
        // menu refresh passes false.
        if (isSwiprefresh)
            swipe.setRefreshing(false);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Width is known only after layout, so the popup width is set again here.
        listPopupWindow.setWidth(relativePpal.getWidth() / 2);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public long saveUrlHistory(){
        // Stores the page URL, the text typed in the bar, the page title and the current time; the
        // id returned is handed to httpClient.
        History history = new History(webView.getUrl(), String.valueOf((txtUrl.getText())), webView.getTitle(), new Date());
        long id=historyFacade.save(history);
        httpClient.setIdHistory(id);
        return id;
    }

    public boolean loadUrl(String url) {
        boolean isAllowed = false;
        List<UrlFiltering> whiteList = urlFilteringFacade.searchWhiteList();
        List<UrlFiltering> blackList = urlFilteringFacade.searchBlackList();
        // A non-empty white list takes priority and the black list is then ignored; with both
        // empty the result stays false.
        if (!whiteList.isEmpty()) {
            // The lists are checked against the bar text, while url is what gets loaded if the
            // address passes.
            boolean existInWhiteList=UrlUtils.validateUrlExistList(String.valueOf(txtUrl.getText()),whiteList);
            Log.d("existInWhiteList",String.valueOf(existInWhiteList));
            isAllowed=validate(url,existInWhiteList);

        } else if (!blackList.isEmpty()) {
            boolean existInBlackList=UrlUtils.validateUrlExistList(String.valueOf(txtUrl.getText()),blackList);
            Log.d("existInBlackList",String.valueOf(existInBlackList));
            isAllowed=validate(url,!existInBlackList);
        }
        AppUtils.hideKeyboard(this);
        Log.d("IsAllowed",String.valueOf(isAllowed));
        return isAllowed;
    }

    public boolean validate(String url,boolean isBlackOrWhiteUrl){
        boolean isAllowed;
        Log.d("isBlackOrWhiteUrl",String.valueOf(isBlackOrWhiteUrl));
        // true means the address is in the white list or absent from the black list, and it then
        // goes through the detailed checks in validaUrl; false flags the tab and shows the notice.
        if(isBlackOrWhiteUrl) {
            isAllowed=validaUrl(url,true);
        } else {
            changeVisibilityForPageBlocked(true);
            updateCurrenTab(true, String.valueOf(txtUrl.getText()));
            isAllowed= false;
        }
        return isAllowed;
    }


    public boolean validaUrl(String url,boolean usedWebView) {
        boolean isAllowed = false;
        // domainSearch is only logged below; matching uses the full bar text.
        String domainSearch = UrlUtils.getDomainName(String.valueOf(txtUrl.getText()));
        if (!urlFilteringFacade.searchWhiteList().isEmpty()) {
            // The result is the outcome of the last entry examined: the loop stops at the first
            // full match, and otherwise every entry runs and overwrites isAllowed and the notice
            // visibility.
            for (UrlFiltering urlFiltering : urlFilteringFacade.searchWhiteList()) {
                Log.d("UrlLocal", String.valueOf(urlFiltering.getUrl()));
                // A white-list entry must match the bar text, then the protocol, the port and the
                // subdomain must also match, in that order, for the page to load.
                boolean dominiosIguales = UrlUtils.compareTwoString(urlFiltering.getUrl(), String.valueOf(txtUrl.getText()));
                Log.d("dominiosIguales",String.valueOf(dominiosIguales));
                if(dominiosIguales) {
                    Log.d("urlSearch", String.valueOf(txtUrl.getText()));
                    Log.d("INICIAVALIDACIONES", domainSearch);
                    if (UrlUtils.validProtocol(urlFiltering.getUrl(), String.valueOf(txtUrl.getText()))) {
                        Log.d("Protocolo Igual", "pasa validadion");
                        if (UrlUtils.validPort(urlFiltering.getUrl(), String.valueOf(txtUrl.getText()))) {
                            Log.d("Puertos Iguales", "pasa validadion");
                            if (UrlUtils.validUrlSUbDomain(urlFiltering.getUrl(), String.valueOf(txtUrl.getText()))) {
                                Log.d("Subdominio Igual", "pasa validadion");
                                changeVisibilityForPageBlocked(false);
                                if (usedWebView)
                                    webView.loadUrl(url);
                                AppUtils.hideKeyboard(this);
                                updateCurrenTab(false, "");
                                isAllowed = true;
                                break;
                            } else {
                                Log.d("Subdominio Diferente", "NO pasa validadion");
                                updateCurrenTab(true, String.valueOf(txtUrl.getText()));
                                changeVisibilityForPageBlocked(true);
                                isAllowed = false;
                            }
                        } else {
                            Log.d("Puertos Diferente", "NO pasa validadion");
                            updateCurrenTab(true, String.valueOf(txtUrl.getText()));
                            changeVisibilityForPageBlocked(true);
                            isAllowed = false;
                        }
                    } else {
                        Log.d("Protocolo Diferente", "NO pasa validadion");
                        updateCurrenTab(true, String.valueOf(txtUrl.getText()));
                        changeVisibilityForPageBlocked(true);
                        isAllowed = false;
                    }
                }else{
                    // A non-matching entry shows the notice but does not flag the tab, so a later
                    // matching entry can still clear it.
                    Log.d("SIN coincidencia", "NO pasa validadion");
                    changeVisibilityForPageBlocked(true);
                    isAllowed = false;
                }
            }
        } else if (!urlFilteringFacade.searchBlackList().isEmpty()) {
            // Without a white list, any address found in the black list is blocked and every other
            // address loads.
            boolean existInBlackList=UrlUtils.validateUrlExistList(String.valueOf(txtUrl.getText()),urlFilteringFacade.searchBlackList());
            if (existInBlackList) {
                updateCurrenTab(true, String.valueOf(txtUrl.getText()));
                changeVisibilityForPageBlocked(true);
                isAllowed = false;
            } else {
                changeVisibilityForPageBlocked(false);
                if (usedWebView)
                    webView.loadUrl(url);
                updateCurrenTab(false, "");
                isAllowed = true;
            }
        } else {
            // With neither list, the result is blocked; setDataPage reaches this method only when
            // a list exists.
            changeVisibilityForPageBlocked(true);
            isAllowed = false;
        }
        AppUtils.hideKeyboard(this);
        return isAllowed;
    }

    private void changeVisibilityForPageBlocked(boolean isPageBlocked) {
        // The notice and the page layout are shown one at a time, never both.
        if (isPageBlocked) {
            viewPageBlocked.setVisibility(View.VISIBLE);
            viewPagePermit.setVisibility(View.GONE);
        } else {
            viewPageBlocked.setVisibility(View.GONE);
            viewPagePermit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                if (webView != null && webView.canGoBack()) {
                    // While a page is blocked, the first back press only hides the notice and
                    // shows the WebView's current URL; a later press navigates. It still needs
                    // canGoBack to be true.
                    if (pageBlocked) {
                        changeVisibilityForPageBlocked(false);
                        txtUrl.setText(webView.getUrl());
                        pageBlocked = false;
                        if(!pageSelectedBlockedhashMap.isEmpty()){
                            pageSelectedBlockedhashMap.remove(tabs.get(positionSelected).getId());
                        }
                    } else {
                        webView.goBack();
                        // Id 0 makes setDataPage store a new history row for the page reached.
                        httpClient.setIdHistory(0L);
                    }
                }
                break;

            case R.id.btnNext:
                if (webView != null && webView.canGoForward()) {
                    // Same first-press behaviour as back, though the tab's entry in the blocked
                    // map is kept.
                    if (pageBlocked) {
                        changeVisibilityForPageBlocked(false);
                        txtUrl.setText(webView.getUrl());
                        pageBlocked = false;
                    } else {
                        webView.goForward();
                        httpClient.setIdHistory(0L);
                    }
                }
                break;

            case R.id.btnTabs:
                // isTabEnabled false means the page view is showing, so false here switches to the
                // tab bar, the deck and the tab menu; true switches back, and the flag is flipped
                // at the end.
                setupActionBar(isTabEnabled);
                changeView(isTabEnabled);
                startMenu(isTabEnabled);
                if (pageBlocked) {
                    // When returning from the deck to a blocked page, the notice, buttons and
                    // blocked URL are restored.
                    if(isTabEnabled){
                        changeVisibilityForPageBlocked(true);
                        validateShowBtnBackForward();
                        txtUrl.setText(urlBlocked);
                    }
                } else {
                    Datum datum = null;
                    if(!tabs.isEmpty()){
                        datum=tabs.get(positionSelected);
                    }
                    if(isTabEnabled){
                        // A tab flagged as blocked shows the notice when the page view returns;
                        // the bar shows the tab's stored link either way.
                        if(datum!=null&&datum.getShowWatherMark() == 1){
                            changeVisibilityForPageBlocked(true);
                        }else{
                            changeVisibilityForPageBlocked(false);
                        }
                    }
                    if(datum!=null) {
                        txtUrl.setText(datum.getLink());
                        validateShowBtnBackForward();
                    }
                }
                isTabEnabled = !isTabEnabled;
                customCursorText();
                break;
            case R.id.btnClose:
                txtUrl.setText("");
                break;
            case R.id.btnMenu:
                listPopupWindow.show();
                break;
            case R.id.btnAdd:
                resetTodefualt();
                // The add button exists only in the tab bar, so the view returns to page mode
                // before a new tab is created.
                reloadTab(null);
                updateTabsNumber();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Runs the bar text through the filters again rather than calling the WebView's reload.
        swipe.setRefreshing(true);
        preLoadUrl(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Popup rows act through eventButton and nameAction; a plain row click only closes the
        // popup.
        listPopupWindow.dismiss();
    }

    @Override
    public void eventButton(int idButton) {
        boolean existBookmark;
        switch (idButton) {
            case R.id.btnRefresh:
                // Refresh passes false because no pull-to-refresh is in progress.
                if (txtUrl.getText() != null && !txtUrl.getText().toString().isEmpty())
                    preLoadUrl(false);
                break;
            case R.id.btnFavorite:
                if (txtUrl.getText() != null && !txtUrl.getText().toString().isEmpty()) {
                    // Duplicates are checked by the bar text, while addTofavorites saves the
                    // WebView's URL.
                    existBookmark = bookmarkFacade.existBookMark(String.valueOf(txtUrl.getText()));
                    if (existBookmark) {
                        Toast.makeText(this, R.string.message_bookmark_exist, Toast.LENGTH_LONG).show();
                    } else {
                        addTofavorites();
                    }
                }
                break;
        }
        listPopupWindow.dismiss();
    }

    @Override
    public void nameAction(String actionNameCell) {
        switch (actionNameCell) {
            case Constants.OPTION_CLOSE_ALL:
                // No break: close all empties the list and falls through to the new-tab case, so
                // exactly one new tab exists afterwards.
                tabs.clear();
            case Constants.OPTION_TAB:
                // From the deck, the view first returns to page mode so the new tab is shown.
                if(isTabEnabled){
                    listPopupWindow.dismiss();
                    resetTodefualt();
                }
                reloadTab(null);
                updateTabsNumber();
                break;
            case Constants.OPTION_MARKER:
                Intent intentBookmarck = new Intent(this, BookmarckActivity.class);
                // The chosen bookmark URL returns in onActivityResult under this request code.
                startActivityForResult(intentBookmarck, Constants.CODE_REQUEST_BOOKMARCKS);
                break;
            case Constants.OPTION_HISTORY:
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivityForResult(intent, Constants.CODE_REQUEST_URL);
                break;
        }
        listPopupWindow.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setDataPage(WebView view, long idHistory) {
        List<UrlFiltering> whiteList = urlFilteringFacade.searchWhiteList();
        List<UrlFiltering> blackList = urlFilteringFacade.searchBlackList();
        // With no filters, the loaded page is accepted and any blocked entry for the current tab
        // is dropped.
        if (whiteList.isEmpty() && blackList.isEmpty()) {
            changeVisibilityForPageBlocked(false);

            updateCurrenTab(false, "");
            if(!pageSelectedBlockedhashMap.isEmpty()){
                pageSelectedBlockedhashMap.remove(tabs.get(positionSelected).getId());
            }
        } else {
            // The final URL is checked again, which covers redirects away from an allowed address;
            // false avoids loading it a second time.
            boolean isAllowed = validaUrl(view.getUrl(),false);
            Log.d("EstaPermitida",String.valueOf(isAllowed));
            Log.d("UrlEnd",String.valueOf(view.getUrl()));
            String[] arrayStr = view.getUrl().split("=");
            String googleDocs = "";
            if (arrayStr.length > 0){
                googleDocs = arrayStr[0];
            }
            boolean isDocsViewer = googleDocs.equalsIgnoreCase("https://docs.google.com/viewer?url");
            // A refused page is still accepted when it is the viewer showing a document whose own
            // URL passes the filters.
            if (!isAllowed && !(isDocsViewer && isViewerTargetAllowed(view.getUrl(), whiteList, blackList))) {
                updateCurrenTab(true, String.valueOf(view.getUrl()));
                changeVisibilityForPageBlocked(true);
            } else {
                Log.d("cadenas_Iguales", googleDocs);
                changeVisibilityForPageBlocked(false);
                updateCurrenTab(false, "");
                if(!pageSelectedBlockedhashMap.isEmpty()){
                    pageSelectedBlockedhashMap.remove(tabs.get(positionSelected).getId());
                }
                pageBlocked = false;
            }
        }
        Log.d("idHistory",String.valueOf(idHistory));
        // A positive id comes from saveUrlHistory and only the title and date are updated;
        // otherwise the row for the current URL is replaced with a new one.
        if(idHistory>0) {
            historyFacade.update(idHistory, view.getTitle(), new Date());
        }else{
            if(webView!=null){
                historyFacade.delete(webView.getUrl());
                saveUrlHistory();
                updateAdapter();
            }
        }
        View screenView = view.getRootView();
        // Takes a screenshot of the window for the tab card; the copy is made before the cache is
        // turned off, and a white image is used when no cache is available.
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap;
        if(screenView.getDrawingCache()!=null){
            bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
            screenView.setDrawingCacheEnabled(false);
        }else{
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.drawable_rectangle_white);
        }
        updateCurrenTab(bitmap);
        validateShowBtnBackForward();
    }

    private boolean isViewerTargetAllowed(String viewerUrl, List<UrlFiltering> whiteList, List<UrlFiltering> blackList) {
        // The document address is read from the url query parameter; with none, or an empty one,
        // the viewer page is refused.
        String target = Uri.parse(viewerUrl).getQueryParameter("url");
        if (target == null || target.isEmpty()) {
            return false;
        }
        // Same precedence as loadUrl: a non-empty white list decides alone, and otherwise the
        // target is allowed unless the black list has it.
        if (!whiteList.isEmpty()) {
            return UrlUtils.validateUrlExistList(target, whiteList);
        }
        return !UrlUtils.validateUrlExistList(target, blackList);
    }

    @Override
    public void blockedPage(String url) {
            // Reported by HttpClient for a refused URL: shows the notice, keeps the URL for when
            // this tab is shown again, and gives the card a blank thumbnail.
            changeVisibilityForPageBlocked(true);
            urlBlocked = url;
            txtUrl.setText(urlBlocked);
            pageBlocked = true;
            validateShowBtnBackForward();
            if (!tabs.isEmpty()) {
                pageSelectedBlockedhashMap.put(tabs.get(positionSelected).getId(), url);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.drawable_rectangle_white);
                updateCurrenTab(bitmap);
            }
    }

    public void validateShowBtnBackForward() {
        // Each button is shown only when the current WebView has history in that direction; with
        // no WebView both are hidden.
        if (webView != null && webView.canGoBack()) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        if (webView != null && webView.canGoForward()) {
            btnForward.setVisibility(View.VISIBLE);
        } else {
            btnForward.setVisibility(View.GONE);
        }
        customCursorText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String url, urlTyped;
            switch (requestCode) {
                case Constants.CODE_REQUEST_URL:
                    if (data.getExtras() != null) {
                        // A history pick loads in the current tab through the filters.
                        urlTyped = data.getStringExtra("urltyped");
                        txtUrl.setText(urlTyped);
                        preLoadUrl(true);
                        customCursorText();
                    }
                    break;
                case Constants.CODE_REQUEST_BOOKMARCKS:
                    if (data.getExtras() != null) {
                        url = data.getStringExtra("url");
                        // A bookmark pick opens in a new tab; the tab is created first so the URL
                        // and filter result apply to it.
                        reloadTab(null);
                        txtUrl.setText(url);
                        preLoadUrl(true);
                        updateTabsNumber();
                        customCursorText();
                    }
                    break;
            }
        }
    }

    @Override
    public void onScrollChanged() {
        btnMenu.setVisibility(View.VISIBLE);
        btnTabs.setVisibility(View.VISIBLE);
        // Pull-to-refresh is possible only at scroll position 0, so pulling down inside a scrolled
        // page scrolls the page instead.
        if (webView.getScrollY() == 0) {
            swipe.setEnabled(true);
        } else {
            swipe.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
    	super.onPause();
        Log.d("Metodo ->","onPause");
        // Both tables are cleared first and then rewritten, so the stored tabs always match the
        // list at the last pause.
        datumFacade.deleteAll();
        navigationFacade.deleteAll();
        // A single tab that never loaded a page is not saved, so the next start creates a fresh
        // tab.
        if(tabs.size()==1 && webView.getUrl()==null){
            Log.d("TRAZAHISTORIAL","nose guarda");
        }else {
            try {
                // Marks the current tab as the one to show first; an out-of-range positionSelected
                // is caught at this line, so no tab is saved on that pause.
                tabs.get(positionSelected).setPrincipal(1);
                if (tabs != null && !tabs.isEmpty()) {
                    for (int i = 0; i < tabs.size(); i++) {
                        if (i != positionSelected) tabs.get(i).setPrincipal(0);
                        saveHistory(tabs.get(i), i);
                        datumFacade.save(tabs.get(i));
                    }
                }
            } catch (IndexOutOfBoundsException indexOutOfBound) {
                Log.d("onPause",String.valueOf(indexOutOfBound));
            }
        }
    }

    private void saveHistory(Datum datum,int position){
        // Each back/forward entry is saved with the tab's id and its index in the list, which
        // initialiteTabs reads back by id; position is only logged.
        WebBackForwardList webviewHistory = datum.getWebView().copyBackForwardList();
        int size = webviewHistory.getSize();
        Log.d("tamañoNavegacion",String.valueOf(size));
        for(int i = 0; i< size; i++){
            Log.d("TRAZAHISTORIAL ->","insertando historial position "+position);
            Log.d("TRAZAHISTORIAL ->","insertando historial url "+webviewHistory.getItemAtIndex(i).getUrl());
            Navigation nav =new Navigation();
            nav.setId(datum.getId());
            nav.setLink(webviewHistory.getItemAtIndex(i).getUrl());
            nav.setPosition(i);
            navigationFacade.save(nav);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pull-to-refresh is turned off while a finger moves over the page and turned back
                // on when it lifts or the gesture is cancelled.
                swipe.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                swipe.setEnabled(false);
                break;
        }
        // Returning false leaves the touch to the WebView, so scrolling and taps still work.
        return false;
    }
}
