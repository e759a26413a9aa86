/*
 * Binds a list of bookmarks to RecyclerView rows that show a name and a URL. Each row has an
 * action button that passes the view and its bookmark to an OnClickListener supplied by the
 * caller. updateDatasource refills the same list in place, so rows read the new contents on their
 * next bind.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.Bookmark;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Bookmark> datasource;
    private OnClickListener onClickListener;
    private Context context;

    public FavoritesAdapter(final ArrayList<Bookmark> datasource, final Context context) {
        this.datasource = datasource;
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellFavorites = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_layout_favorites, parent, false);
        // onBindViewHolder casts each holder to FavoriteHolder, which works because this is the
        // only holder type created.
        return new FavoritesAdapter.FavoriteHolder(cellFavorites);
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Bookmark bookmark = datasource.get(position);
        ((FavoritesAdapter.FavoriteHolder) holder).txtTitle.setText(bookmark.getName());
        ((FavoritesAdapter.FavoriteHolder) holder).txtSubTitle.setText(bookmark.getUrl());
        ((FavoritesAdapter.FavoriteHolder) holder).button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("click", "click");
                // setOnClickListener must have been called before any button is tapped, because
                // the listener is used here without a null check.
                onClickListener.showMenu(view, bookmark);
            }
        });
    }

    public int getItemCount() {
        return datasource.size();
    }

    /**
     * Replaces the contents in place without notifying the RecyclerView. filteredList must be a
     * different list from datasource; if it is the same list, clear() empties it before addAll and
     * the adapter ends up empty.
     */
    public void updateDatasource(ArrayList<Bookmark> filteredList) {
        this.datasource.clear();
        this.datasource.addAll(filteredList);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the tapped button view and the bookmark bound to that row.
     */
    public interface OnClickListener{
        void showMenu(View view, Bookmark bookmark);
    }

    public static class FavoriteHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle, txtSubTitle;
        private ImageButton button;

        public FavoriteHolder(View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            txtSubTitle = (TextView) convertView.findViewById(R.id.txtSubtitle);
            button = (ImageButton)convertView.findViewById(R.id.btnAction);
        }

    }
}
