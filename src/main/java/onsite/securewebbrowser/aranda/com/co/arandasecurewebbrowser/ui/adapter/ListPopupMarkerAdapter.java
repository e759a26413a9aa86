/*
 * Builds the rows of a popup menu from a list of option keys. getView switches on each key,
 * inflates a new row for it and sets its label from string resources. Four keys produce
 * single-label rows whose click sends the key back through EventButtonListener.nameAction. The
 * FIRST_POSITION key produces a row with refresh and favorite buttons that report their view ids
 * through eventButton, and the listener must be set before rows are tapped.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants;

public class ListPopupMarkerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Option keys in display order. Each entry must be non-null and equal one of the five
     * Constants values handled in getView.
     */
    private List<String> datasource;
    private EventButtonListener buttonListener;

    public ListPopupMarkerAdapter(final Context context, final List<String> datasource) {
        super();
        this.datasource = datasource;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datasource.size();
    }

    @Override
    public Object getItem(int position) {
        // String.valueOf turns a null entry into "null" instead of returning null.
        return String.valueOf(datasource.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Stays null if the key matches no case, and that null is returned as the row view.
        View currentView = null;

        // A switch on a String needs the Constants values to be compile-time constants and
        // compares with equals. A null entry throws NullPointerException here. The view passed in
        // is ignored, so every call inflates a new row.
        switch (datasource.get(position)) {
            case Constants.OPTION_MARKER:
                currentView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_single_listview, viewGroup, false);
                // The layout params are replaced with AbsListView.LayoutParams, the type a
                // ListView expects for its children, at full width and content height.
                currentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textViewMarker = (TextView) currentView.findViewById(R.id.txtTitle);
                textViewMarker.setText(context.getResources().getString(R.string.title_btn_marker));
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the option key itself, so the listener can compare it with the
                        // same Constants values.
                        buttonListener.nameAction(Constants.OPTION_MARKER);
                    }
                });
                break;

            case Constants.OPTION_CLOSE_ALL:
                currentView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_single_listview, viewGroup, false);
                currentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textViewClear = (TextView) currentView.findViewById(R.id.txtTitle);
                textViewClear.setText(context.getResources().getString(R.string.title_btn_close_all_tab));
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonListener.nameAction(Constants.OPTION_CLOSE_ALL);
                    }
                });
                break;
            case Constants.OPTION_HISTORY:
                currentView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_single_listview, viewGroup, false);
                currentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textViewHistory = (TextView) currentView.findViewById(R.id.txtTitle);
                textViewHistory.setText(context.getResources().getString(R.string.title_btn_history));
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonListener.nameAction(Constants.OPTION_HISTORY);
                    }
                });
                break;
            case Constants.OPTION_TAB:
                currentView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_single_listview, viewGroup, false);
                currentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textView = (TextView) currentView.findViewById(R.id.txtTitle);
                textView.setText(context.getResources().getString(R.string.title_btn_new_tab));
                currentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonListener.nameAction(Constants.OPTION_TAB);
                    }
                });
                break;

            // The only row with two actions; it calls eventButton instead of nameAction.
            case Constants.FIRST_POSITION:
                currentView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_custom_listview, viewGroup, false);
                currentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageButton imageButtonRefresh = (ImageButton) currentView.findViewById(R.id.btnRefresh);
                ImageButton imageButtonFavorite = (ImageButton) currentView.findViewById(R.id.btnFavorite);
                imageButtonRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // v.getId() is R.id.btnRefresh here and R.id.btnFavorite in the next
                        // handler, so the listener tells the two buttons apart by view id.
                        buttonListener.eventButton(v.getId());
                    }
                });
                imageButtonFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("BtnFavorite", "Favorite");
                        buttonListener.eventButton(v.getId());
                    }
                });
                break;

        }

        return currentView;
    }

    /**
     * Callback for popup rows. eventButton receives the id of the tapped refresh or favorite
     * button, and nameAction receives the key of a tapped single-label option.
     */
    public interface EventButtonListener {

        void eventButton(int id);
        void nameAction(String txt);
    }

    /**
     * Must be called before any row is clicked, because every click handler calls buttonListener
     * without a null check.
     */
    public void setButtonListener(EventButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
