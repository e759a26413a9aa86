/*
 * Runs as a JUnit test but asserts nothing. It prints the name of the activity that MainActivity
 * starts, the address bar text, the tab counter and whether three browser views are visible. A
 * person then reads the output.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.BrowserActivity;

/**
 * The README's start command: starts the app under Robolectric as a phone would, from the launcher's
 * MainActivity to the browser that its timer opens, and prints what the browser shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = null;
        // MainActivity starts the next screen from a timer, so the loop polls the started-activity
        // queue every 50 ms for at most 100 rounds, about 5 seconds. If nothing starts, next stays
        // null and the print below throws a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("MainActivity opened: " + next.getComponent().getClassName());
        // The browser is built from the Intent that MainActivity sent, so any extras in that
        // Intent reach BrowserActivity.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        View bar = browser.getSupportActionBar().getCustomView();
        System.out.println("Address bar: '" + ((TextView) bar.findViewById(R.id.txtUrl)).getText() + "'");
        System.out.println("Tabs: " + ((TextView) bar.findViewById(R.id.btnTabs)).getText());
        // isShown is true only when the view and every one of its ancestors are visible.
        for (int id : new int[]{R.id.viewPagePermit, R.id.viewPageBloked, R.id.deckview}) {
            View view = browser.findViewById(id);
            System.out.println(browser.getResources().getResourceEntryName(id) + ": "
                    + (view.isShown() ? "visible" : "hidden"));
        }
    }
}
