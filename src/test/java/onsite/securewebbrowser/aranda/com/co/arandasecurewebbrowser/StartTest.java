/*
 * Verifies start-up: creating the splash activity starts ServiceStatusApp at once but no activity.
 * Only after a real-time delay does it start BrowserActivity and finish itself. A second test
 * checks that the service stops itself when its task is removed. Both tests read intents from the
 * ShadowApplication queues, where each getNext call takes one entry off the queue.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.services.ServiceStatusApp;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.ui.activity.BrowserActivity;

/** The app's start: the splash starts the service, then hands over to the browser. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsTheServiceAndOpensTheBrowserWhenItsTimerFires() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(ServiceStatusApp.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // No activity yet: the handover to the browser waits for the splash timer.
        assertNull(app.getNextStartedActivity());

        Intent next = null;
        // The timer runs on wall-clock time, so this polls up to 100 times at 50 ms, about 5
        // seconds. If the timer never fires, next stays null and the component check below fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = app.getNextStartedActivity();
        }
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serviceStopsItselfWhenTheTaskIsRemoved() {
        // Create plus startCommand with start id 1 leaves the service running before its task is
        // removed.
        ServiceStatusApp service = Robolectric.buildService(ServiceStatusApp.class).create().startCommand(0, 1).get();
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
