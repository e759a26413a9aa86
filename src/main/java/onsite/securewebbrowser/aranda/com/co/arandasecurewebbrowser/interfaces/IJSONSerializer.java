/*
 * Objects implementing this build a JSONObject from their own state.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJSONSerializer {

    JSONObject toJSON() throws JSONException;
}
