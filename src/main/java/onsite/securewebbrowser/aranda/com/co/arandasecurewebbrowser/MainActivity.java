/*
 * Splash screen for the app. On creation it sets a title-less portrait window, starts the
 * ServiceStatusApp service and stores the application context in SecureWebBrowserApplication,
 * which the database classes read when they are built. A Timer then opens BrowserActivity after
 * 2000 ms and finishes this activity.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.services.ServiceStatusApp;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.BrowserActivity;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util.SecureWebBrowserApplication;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = new Intent(this, ServiceStatusApp.class);
        startService(intent);
        // Stored before any DAO is built, because Bookmarks, DatumDao and Histories all open the
        // database through SecureWebBrowserApplication.getContext().
        SecureWebBrowserApplication.setContext(getApplicationContext());
        // Splash screen: open the browser after a short delay
        TimerTask tarea = new TimerTask() {
            public void run() {
                Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                startActivity(intent);
                // Finishing the splash removes it from the back stack, so pressing back in the
                // browser does not return here.
                finish();
            }
        };
        // Timer runs the task on its own background thread once the 2000 ms delay has passed.
        Timer temporizador = new Timer();
        temporizador.schedule(tarea, 2000);
    }
}
