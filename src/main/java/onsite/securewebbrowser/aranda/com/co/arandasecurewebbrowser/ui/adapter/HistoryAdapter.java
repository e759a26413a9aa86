/*
 * Shows browsing history in a RecyclerView where each entry is either a date header or a visited
 * page. onBindViewHolder picks the row kind from getDateHeader and toggles the matching views. It
 * wires clicks to an ActionListener: tapping a page title or URL calls loadUrl, and the clear
 * button calls deleteItem with the entry id. Touching a row hides the soft keyboard through
 * AppUtils.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.History;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.AppUtils;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.DateUtils;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder>{

    private ArrayList<History> datasource;
    private ActionListener actionListener;
    /**
     * Passed to AppUtils.hideKeyboard on row touches and deletions.
     */
    private Activity context;

    public HistoryAdapter(final ArrayList<History> datasource, final Activity context) {

        this.datasource = datasource;
        this.context = context;

    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cell = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_history, parent, false);
        final HistoryHolder holder = new HistoryHolder(cell);
        return holder;
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private TextView txtTitle;
        private TextView txtSubTitle;
        private ImageButton button;
        /**
         * Root layout of the row; its touch listener hides the keyboard.
         */
        private RelativeLayout relativeLayoutPpal;
        private View line;

        public HistoryHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.txtDate);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubtitle);
            button = (ImageButton) itemView.findViewById(R.id.btnClear);
            relativeLayoutPpal = (RelativeLayout) itemView.findViewById(R.id.relativePpal);
            line = itemView.findViewById(R.id.line);
        }
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {

        final History history = datasource.get(position);

        // Returning true for ACTION_DOWN consumes the start of the gesture, so this layout
        // receives the rest of it. Other actions return false.
        holder.relativeLayoutPpal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    AppUtils.hideKeyboard(context);
                    return true;
                }
                return false;
            }


        });
        if (history != null) {

            // A non-null getDateHeader marks a section header, where only the date and the divider
            // line are shown. The date text is formatted from getDatecreated, not from
            // getDateHeader.
            if (history.getDateHeader() != null) {
                holder.date.setVisibility(View.VISIBLE);
                holder.button.setVisibility(View.GONE);
                holder.txtTitle.setVisibility(View.GONE);
                holder.txtSubTitle.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
                holder.date.setText(DateUtils.convertFormatDayMonth(history.getDatecreated()));
            } else {
                // Holders are recycled between header and page rows, so both branches set every
                // visibility instead of relying on the layout defaults.
                holder.date.setVisibility(View.GONE);
                holder.button.setVisibility(View.VISIBLE);
                holder.txtTitle.setVisibility(View.VISIBLE);
                holder.txtSubTitle.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        synchronized (this) {

                            // actionListener must be set before any tap, because it is called
                            // without a null check.
                            actionListener.deleteItem(history.getId());
                            AppUtils.hideKeyboard(context);
                        }
                    }
                });
            }
            // txtTitle is still filled on header rows but stays hidden there, because the header
            // branch set it to GONE.
            if (holder.txtTitle != null) {
                if (history.getName() != null && !history.getName().isEmpty()) {
                    holder.txtTitle.setText(history.getName());
                    holder.txtTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionListener.loadUrl(history.getUrl(), history.getUrlTyped());
                        }
                    });
                } else {
                    // A page without a name hides its title, leaving the URL as the only tappable
                    // text.
                    holder.txtTitle.setVisibility(View.GONE);
                }
            }

            if (holder.txtSubTitle != null) {
                // The subtitle shows the URL as the user typed it. Both click handlers pass the
                // loaded URL and the typed one to loadUrl.
                holder.txtSubTitle.setText(history.getUrlTyped());
                holder.txtSubTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.loadUrl(history.getUrl(), history.getUrlTyped());
                    }
                });
            }

        }

    }

    public int getItemCount() {
        return datasource.size();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * loadUrl receives the stored URL and the typed text, and deleteItem receives the history
     * entry id.
     */
    public interface ActionListener {
        void loadUrl(String url, String  urlTyped);

        void deleteItem(long id);
    }

}
