/*
 * Objects implementing this fill their own fields from a JSONObject and may throw JSONException or
 * DeniedByServerException.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.interfaces;

import android.media.DeniedByServerException;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJSONDeserializer {

    void convertFrom(JSONObject params) throws DeniedByServerException, JSONException;
}
