/*
 * Static helpers for device, display, network and input queries; each method stands alone, reading
 * system services, Build fields or resources at call time and keeping no state. Read failures
 * mostly become fallback values rather than exceptions: "v " without a version, "50" for an
 * unreadable battery, and false for unparsable URLs or numbers.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.constant.Constants;

/**
 * Utilidades para la app.
 */
public final class AppUtils {

    private AppUtils() {
    }


    public static boolean isMemoryLow() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Free bytes on the data partition are divided by 1048576 to give MiB; 3840 free blocks of
        // 4096 bytes are exactly 15 MiB, which the inclusive test below counts as low.
        final float availableSpace = (float) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1048576;

        return availableSpace <= 15;
    }


    @SuppressWarnings("unused")
    public static String getImeiDevice(@NonNull Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId;
        // When getDeviceId reports null, the Build serial is returned instead.
        if (telephonyManager.getDeviceId() != null) {
            deviceId = telephonyManager.getDeviceId();
        } else {
            deviceId = Build.SERIAL;
        }
        return deviceId;
    }


    /**
     * Obtiene la versión de la app instalada.
     *
     * @param context Context
     * @return String Versión
     */
    @SuppressWarnings("unused")
    public static String getVersionApp(@NonNull Context context) {
        PackageInfo packageInfo;
        String version = "";
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The prefix is added even after a lookup failure, which gives just "v ".
        return "v " + version;
    }


    /**
     * Obtiene el fabricante del dispositivo
     *
     * @return - Nombre del fabricante
     */
    public static String getManufacturerPhone() {
        return android.os.Build.MANUFACTURER;
    }


    /**
     * Obtiene el modelo del dispositivo
     *
     * @return - Nombre del modelo
     */
    public static String getModelPhone() {
        return android.os.Build.MODEL;
    }

    public static String getBatteryLevelToPercentFormat(Context context) {

        // A null receiver returns the last sticky battery intent without subscribing to later
        // changes.
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, Constants.CIEN);
        // Integer division truncates; the value is computed before the check, so the result from
        // an unreadable -1 level is simply replaced below.
        String statusLeve = String.valueOf(level * Constants.CIEN / scale);

        if (level == -1) {
            statusLeve = "50"; // Valor por defecto cuando no se puede leer el estado de la bateria.
        }
        return statusLeve;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only MarginLayoutParams carry margins; any other params type, or none, leaves the view
        // unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // Editing the params in place does not re-measure the view, so a layout pass is
            // requested to apply them.
            view.requestLayout();
        }
    }

    public static boolean isTablet(Context context) {
        // The mask isolates the size bucket, so both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getPixelsFromDPs(Activity activity, int dps) {
        Resources r = activity.getResources();
        // The value is scaled by display density and then truncated: 10 dp at density 1.5 is 15
        // px, and 3 dp is 4.5, returned as 4.
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics()));
        return px;
    }



    public static String getCurrentLenguage() {

        Locale locale = Locale.getDefault();
        // This gives the language's display name, such as "English", not a code such as "en".
        String language = locale.getDisplayLanguage();

        return language;
    }


    public static boolean checkForInternet() {
        boolean mConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) SecureWebBrowserApplication.getContext()
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Only an active mobile or Wi-Fi network counts; other network types return false, and
            // reachability is not tested.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    || networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mConnected = true;
            }
        }
        return mConnected;
    }


    public static void hideKeyboard(@NonNull Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public static boolean isValidURL(String url) {
        /* Try creating a valid URL */
        URL u;
        try {
            u = new URL(url);
            u.toURI();
            return true;
        }
        // If there was an Exception
        // while creating URL object
        catch (MalformedURLException e) {
            return false;
        }

        // If there was an Exception
        // while creating URI object
        catch (URISyntaxException e) {
            return false;
        }
    }


    public static boolean isNumeric(String str) {
        boolean res = false;
        try {
            // Anything parseDouble accepts counts, including padded whitespace, "1e3", "NaN" and
            // "Infinity"; null throws NullPointerException, which this catch does not cover.
            Double.parseDouble(str);
            res = true;
        } catch (NumberFormatException e) {

        }

        return res;
    }


}
