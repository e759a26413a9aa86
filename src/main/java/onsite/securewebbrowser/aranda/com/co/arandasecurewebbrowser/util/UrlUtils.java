package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;

public final class UrlUtils {

    private static final String DOCX_EXTENSION = ".docx";
    private static final String DOC_EXTENSION = ".doc";
    private static final String PDF_EXTENSION = ".pdf";
    private static final String PPTX_EXTENSION = ".pptx";
    private static final String PPT_EXTENSION = ".ppt";

    public static String getDomainName(String url){
        String domain = "";
        url = (url.startsWith("http") || url.startsWith("https")) ? url : "http://" + url;
        URL netUrl = null;

        try {
            netUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if(netUrl != null){
            domain = netUrl.getHost();
            if(domain.startsWith("www.")){
                domain = domain.substring("www.".length());
            }
        }
        return domain;
    }

    public static String getSubDomain(String url) throws MalformedURLException {
        String subDomain = null;
        url = (url.startsWith("http") || url.startsWith("https")) ? url : "http://" + url;
        URL netUrl = new URL(url);

        String host = netUrl.getHost();

        Pattern p = Pattern.compile("[.]");
        // Labels are counted on the authority but cut from the host. Three labels keep everything
        // before the last two, so "mail.example.com" gives "mail"; two or fewer labels give null.
        String[] items = p.split(netUrl.getAuthority());

        if(items.length > 2 && items.length ==3){
            int indexDomain = host.lastIndexOf(".",host.lastIndexOf(".")-1);
            subDomain = host.substring(0, indexDomain);
        }else if(items.length > 3 ){
            int indexFirstDomain = host.lastIndexOf(".");
            int indexSecondeDomain = host.lastIndexOf(".",indexFirstDomain -1 );
            int indexDomain = host.lastIndexOf(".",indexSecondeDomain - 1);
            subDomain = host.substring(0, indexDomain);
        }
        return subDomain;
    }

    public static int getPort(String url){
        url = (url.startsWith("http") || url.startsWith("https")) ? url : "http://" + url;
        URL netUrl = null;

        try {
            netUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        int port =  netUrl.getPort();
        return port;
    }

    public static String getProtocol(String url){
        url = (url.startsWith("http") || url.startsWith("https")) ? url : "http://" + url;
        URL netUrl = null;

        try {
            netUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        String protocol = netUrl.getProtocol();
        return protocol;
    }

    public static String getPath(String url){
        url = (url.startsWith("http") || url.startsWith("https")) ? url : "http://" + url;
        URL netUrl = null;

        try {
            netUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return netUrl.getPath();
    }

    public static boolean validUrlSUbDomain(String UrlLocal,String UrlSearch){


        boolean coincide = true;

            try {
                Log.d("UrlLocal", UrlLocal);
                Log.d("UrlSearch", UrlSearch);

                String subdomainLocal = getSubDomain(UrlLocal);
                String subDomainSearch = getSubDomain(UrlSearch);
                Log.d("subdomainLocal", String.valueOf(subdomainLocal));
                Log.d("subDomainSearch", String.valueOf(subDomainSearch));

                if (subdomainLocal != null) {
                    if (subDomainSearch != null && subdomainLocal.equalsIgnoreCase(subDomainSearch)) {
                        return coincide;
                    } else {
                        coincide = false;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                coincide = false;
            }

            return coincide;
        }

    public static boolean validUrlSubpath(String UrlLocal,String UrlSearch){

        boolean coincide = true;


        String pathlocal = getPath(UrlLocal);
        String pathSearch = getPath(UrlSearch);

        Log.d("pathLocal", String.valueOf(pathlocal));
        Log.d("pathSearch", String.valueOf(pathSearch));

        // A root path "/" is treated like no path, so such entries match every path. Any other
        // path must equal the visited path exactly and case-sensitively, so "example.com/docs"
        // does not match "example.com/docs/a".
        if(pathlocal.length() == 1 ){
           if( pathlocal.charAt(0)== '/'){
               pathlocal = pathlocal.replace("/","");
           }
        }

        if(pathlocal.isEmpty()){
            coincide = true;
        }
        else if(pathlocal.equals(pathSearch)){
            coincide = true;
        }
        else{
            coincide = false;
        }

        return coincide;
    }



    public static boolean validPort(String UrlLocal,String UrlSearch){

        boolean coincide = true;

        int portLocal = getPort(UrlLocal);
        int portSearch = getPort(UrlSearch);

        Log.d("portLocal", String.valueOf(portLocal));
        Log.d("portSearch", String.valueOf(portSearch));

        if(portLocal == -1 ){
            coincide = true;
        }
        else if(portLocal == portSearch){
            coincide = true;
        }
        else{
            coincide = false;
        }

        return coincide;
    }

    public static boolean validProtocol(String UrlLocal,String UrlSearch){
        boolean coincide = true;
        // Only an entry that starts with "http" constrains the protocol; a bare "example.com"
        // accepts both http and https.
        if(UrlLocal.startsWith("http") ||UrlLocal.startsWith("https")){
            String protocolLocal = getProtocol(UrlLocal);
            String protocolSearch = getProtocol(UrlSearch);

            Log.d("protocolLocal", String.valueOf(protocolLocal));
            Log.d("protocolSearch", String.valueOf(protocolSearch));


            if(protocolLocal.equalsIgnoreCase(protocolSearch)){
                coincide = true;
            }
            else{
                coincide = false;
            }
        }


        return coincide;
    }

    public static boolean compareTwoString(String UrlLocal,String UrlSearch){
        String domainlocal = getDomainName(UrlLocal).toLowerCase(Locale.ROOT);
        String domainSearch = getDomainName(UrlSearch).toLowerCase(Locale.ROOT);

        Log.d("domainlocal", domainlocal);
        Log.d("domainSearch", domainSearch);

        // An empty domain, from malformed input or a hostless URL, is no match, and so is an entry
        // without a dot, so entry "localhost" matches nothing.
        if (domainlocal.isEmpty() || domainSearch.isEmpty() || domainlocal.indexOf('.') < 0) {
            return false;
        }

        // A visited host matches its own domain or any subdomain of it: entry "example.com"
        // matches "mail.example.com" but not "badexample.com", because the suffix check includes
        // the dot.
        return domainSearch.equals(domainlocal) || domainSearch.endsWith("." + domainlocal);

    }

    public static boolean validateUrlExistList(String url, List<UrlFiltering> listFilter){
        boolean existenceValidate = false;
        String urlSearch = comparable(url);

        for(UrlFiltering urlFiltering : listFilter) {
            try {

                String urlLocal = comparable(urlFiltering.getUrl());
                Log.d("urlLocal", String.valueOf(urlLocal));
                Log.d("getSubDomainLocal", String.valueOf(UrlUtils.getSubDomain(urlFiltering.getUrl())));
                Log.d("getSubDomainSearch", String.valueOf(UrlUtils.getSubDomain(url)));


                // The subdomains decide the comparison: when only the visited URL has one, that
                // subdomain plus its dot is removed first; every other combination compares the
                // full scheme-less strings.
                if( UrlUtils.getSubDomain(urlFiltering.getUrl()) == null && UrlUtils.getSubDomain(url) ==null ) {

                    Log.d("Ambos Subdominios Nulos","Null");

                    if (urlLocal.contains(urlSearch) ||
                            (urlSearch.contains(urlLocal))) {
                        return true;
                    }
                }else if(UrlUtils.getSubDomain(urlFiltering.getUrl()) == null && UrlUtils.getSubDomain(url) != null){

                        Log.d("Subdominio Local Nulo","Subdominio A buscar No Nulo : " + UrlUtils.getSubDomain(url)) ;

                        String nuevaUrl = comparable(url.replace(UrlUtils.getSubDomain(url)+".",""));
                        Log.d("NuevaUrl",nuevaUrl);

                    if (urlLocal.contains(nuevaUrl) ||
                            (nuevaUrl.contains(urlLocal))) {
                        return true;
                    }

                }else{
                    Log.d("Ambos Subdominios No son Nulos","NONULL");

                    if (urlLocal.contains(urlSearch) ||
                            (urlSearch.contains(urlLocal))) {
                        return true;
                    }
                }

            } catch (MalformedURLException e) {
                // Una URL mal formada se omite y se sigue con la siguiente
                e.printStackTrace();
            }


        }
        // Reaching here means no entry matched, so the result is false.
        return existenceValidate;
    }

    //Url sin esquema (http://, https://) y en minusculas, para compararla con las listas
    private static String comparable(String url) {
        return url.toLowerCase(Locale.ROOT).replaceFirst("^[a-z][a-z0-9+.-]*://", "");
    }


    public static boolean isPdfUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            String urlLowerCase = url.toLowerCase();
            // The last ".pdf" must end the trimmed URL, compared case-insensitively, so "a.PDF" is
            // true but "a.pdf?dl=1" is false; null or empty input gives false.
            int pdfExtensionPosition = urlLowerCase.lastIndexOf(PDF_EXTENSION);

            if (pdfExtensionPosition != -1) {
                return url.substring(pdfExtensionPosition).equalsIgnoreCase(PDF_EXTENSION);
            }
        }

        return false;
    }

    public static boolean isDocUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            String urlLowerCase = url.toLowerCase();
            // ".doc" is also the start of ".docx", so the last ".doc" position covers both
            // extensions; the tail from there must be exactly one of them, so "a.docx" is true and
            // "a.doc.html" is false.
            int docExtensionPosition = urlLowerCase.lastIndexOf(DOC_EXTENSION);
            int docxExtensionPosition = urlLowerCase.lastIndexOf(DOCX_EXTENSION);

            if (docExtensionPosition != -1 || docxExtensionPosition != -1) {
                return url.substring(docExtensionPosition).equalsIgnoreCase(DOC_EXTENSION) ||
                        url.substring(docExtensionPosition).equalsIgnoreCase(DOCX_EXTENSION);
            }
        }

        return false;
    }

    public static boolean isPptUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            String urlLowerCase = url.toLowerCase();
            // The same rule as in isDocUrl applies: ".ppt" begins ".pptx", so one position serves
            // both, and "slides.pptx" is true.
            int pptExtensionPosition = urlLowerCase.lastIndexOf(PPT_EXTENSION);
            int pptxExtensionPosition = urlLowerCase.lastIndexOf(PPTX_EXTENSION);

            if (pptExtensionPosition != -1 || pptxExtensionPosition != -1) {
                return url.substring(pptExtensionPosition).equalsIgnoreCase(PPT_EXTENSION) ||
                        url.substring(pptExtensionPosition).equalsIgnoreCase(PPTX_EXTENSION);
            }
        }

        return false;
    }

}
