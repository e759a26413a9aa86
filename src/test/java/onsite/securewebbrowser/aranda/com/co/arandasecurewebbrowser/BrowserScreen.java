package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.CustomWebView;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.provider.ManagedConfigurationProvider;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.BrowserActivity;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.UriBuilder;

/**
 * Drives the browser screen as a person does, and plays the WebView's part when a page loads.
 */
final class BrowserScreen {
    final ActivityController<BrowserActivity> controller;
    final BrowserActivity activity;

    /** What Android does when the app's process starts: it creates the configuration provider. */
    static ManagedConfigurationProvider startProcess() {
        return Robolectric.setupContentProvider(ManagedConfigurationProvider.class, UriBuilder.AUTHORITY);
    }

    BrowserScreen() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
    }

    <T extends View> T bar(int id) {
        return activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    AutoCompleteTextView address() {
        return bar(R.id.txtUrl);
    }

    String tabCount() {
        return ((TextView) bar(R.id.btnTabs)).getText().toString();
    }

    CustomWebView web() {
        return (CustomWebView) ((ViewGroup) activity.findViewById(R.id.webContent)).getChildAt(0);
    }

    String loaded() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types the text in the address bar and presses Enter. */
    void go(String text) {
        address().setText(text);
        address().onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /** The web view reports that the page it was sent to has finished loading. */
    void pageFinished() {
        shadowOf(web()).getWebViewClient().onPageFinished(web(), web().getUrl());
    }

    /** Types an address, and the page loads as a new entry of the tab's back/forward list. */
    void visit(String url) {
        go(url);
        shadowOf(web()).pushEntryToHistory(url);
        pageFinished();
    }

    /** The cards of the tabs view, in order. */
    ViewGroup cards() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.deckview)).getChildAt(0);
    }

    /** A card's header: its icon, its title and its dismiss button. */
    ViewGroup cardHeader(int index) {
        return (ViewGroup) ((ViewGroup) cards().getChildAt(index)).getChildAt(0);
    }

    /** Opens the menu and returns its row at this position. */
    View menuRow(int position) {
        bar(R.id.btnMenu).performClick();
        ListView list = popupList();
        return list.getAdapter().getView(position, null, list);
    }

    /** The list of the popup shown last: a menu, a row's options or the address bar's suggestions. */
    static ListView popupList() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist as views. */
    static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
    }
}
