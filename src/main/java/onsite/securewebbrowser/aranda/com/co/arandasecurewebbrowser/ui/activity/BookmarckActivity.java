/*
 * Works as a two-step picker. A button press starts FavoritesActivity for a result, passing the
 * int extra "isPersonal" (1 or 0) and a page title. A RESULT_OK reply that carries data is handed
 * unchanged to this activity's own caller, and then this screen closes.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.R;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants;

/**
 * Offers the personal and the corporate bookmarks. The list chosen opens in FavoritesActivity, and
 * the "url" that it returns goes back to the caller.
 */
public class BookmarckActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarck);
        ActionBar actionBar = getSupportActionBar();
        // Enables the Up arrow that onOptionsItemSelected handles by finishing.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btnPersonal).setOnClickListener(this);
        findViewById(R.id.btnCorporate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than btnPersonal counts as corporate. Only the two buttons
        // register this listener, so btnCorporate yields 0.
        boolean isPersonal = view.getId() == R.id.btnPersonal;
        Intent intent = new Intent(this, FavoritesActivity.class);
        intent.putExtra("isPersonal", isPersonal ? 1 : 0);
        intent.putExtra("title_page", getString(isPersonal ? R.string.title_bookmarks_personal : R.string.title_bookmarks_corporate));
        // The same request code is checked in onActivityResult, so a reply from any other request
        // is ignored there.
        startActivityForResult(intent, Constants.CODE_REQUEST_FAVORITES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply leaves this screen open, so the other list can still be
        // chosen. The Intent from FavoritesActivity is forwarded as is, including its "url".
        if (requestCode == Constants.CODE_REQUEST_FAVORITES && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes without setting a result, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
