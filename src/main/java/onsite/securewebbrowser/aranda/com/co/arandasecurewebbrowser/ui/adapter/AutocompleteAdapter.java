/*
 * Supplies URL suggestions to an autocomplete dropdown. A Filter matches the typed text against
 * the title and URL of each entry in a full copy of the data, then swaps the matches into the
 * adapter's own list. getView shows each match as a title above a URL, with the last matching text
 * in bold HTML. The filter and getView share the suggestions list and filterSecuence: the filter
 * writes them and getView reads filterSecuence.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util.Autocomplete;

public class AutocompleteAdapter extends ArrayAdapter<Autocomplete> {

    private LayoutInflater mInflater;

    /**
     * This is the same list object handed to the superclass. clear() and addAll() in
     * publishResults change it, and getView reads the filtered rows from it.
     */
    List<Autocomplete> items;
    /**
     * Snapshot of the full data taken at construction. Every filter pass searches this copy, so
     * narrowing the list never loses entries for later, wider queries.
     */
    List<Autocomplete> tempItems;
    List<Autocomplete> suggestions;
    /**
     * Text of the last constraint that matched at least one entry. It stays null until then, and
     * while it is null getView shows plain URLs.
     */
    private String filterSecuence;

    @SuppressWarnings("unchecked")
    public AutocompleteAdapter(final Context context, ArrayList<Autocomplete> datasource) {
        // The superclass never inflates the -1 layout resource, because getView inflates
        // custom_autocomplete itself.
        super(context, -1, datasource);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = datasource;
        tempItems = new ArrayList<>(datasource);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Recycled rows already carry their ViewHolder as the tag, so findViewById only runs when
        // a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.custom_autocomplete, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView txtTitulo = (TextView) convertView.findViewById(R.id.txt_title_page);
            final TextView txtDetalle = (TextView) convertView.findViewById(R.id.txt_url_page);
            holder = new ViewHolder(txtTitulo, txtDetalle);
            convertView.setTag(holder);
        }

        // position indexes the current filtered rows, not tempItems.
        Autocomplete autocomplete = items.get(position);
        if (autocomplete.getUrl() != null && !autocomplete.getUrl().isEmpty()) {
            if (autocomplete.getTitle() != null && !"".equals(autocomplete.getTitle())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(autocomplete.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }
            if (filterSecuence != null) {
                holder.subTitle.setText(Html.fromHtml(formatTextToHtml(autocomplete.getUrl())));
            } else {
                holder.subTitle.setText(autocomplete.getUrl());
            }
        }

        return convertView;

    }

    private String formatTextToHtml(final String parCadena) {
        String devCadena = "";
        if (filterSecuence != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(parCadena.replace(filterSecuence, "<b>" + filterSecuence + "</b>"));
            devCadena = stringBuilder.toString();
        }
        return devCadena;
    }

    @Override
    public android.widget.Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint skips matching and returns the suggestions from the previous
                // pass unchanged.
                if (constraint != null) {
                    suggestions = new ArrayList<>();
                    for (Autocomplete temp : tempItems) {
                        if (temp.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                temp.getUrl().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(temp);
                            // Recorded only when an entry matches, so a query with no matches
                            // keeps the earlier highlight text.
                            filterSecuence = String.valueOf(constraint);
                        }
                    }

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }




            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // With no matches the adapter's list is kept as it was, and the view is only told
                // the data is invalid.
                if (results.count > 0) {
                    List<Autocomplete> filterList = (ArrayList<Autocomplete>) results.values;
                    clear();
                    addAll(filterList);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((Autocomplete) resultValue).getUrl();
            }
        };
        return myFilter;
    }

    /**
     * Holds the row's title and URL text views and is stored as the row's tag for reuse.
     */
    public class ViewHolder {
        public final TextView title;
        public final TextView subTitle;


        public ViewHolder(final TextView txtTittle, final TextView txtSubtitle) {
            this.title = txtTittle;
            this.subTitle = txtSubtitle;
        }
    }
}
