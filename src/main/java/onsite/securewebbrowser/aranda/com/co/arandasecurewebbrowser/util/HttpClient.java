/*
 * WebView client that checks each navigation against the stored whitelist and blacklist through
 * validaUrl. This client loads an allowed URL itself, sending PDF, Word and PowerPoint links
 * through the Google Docs viewer; a refused URL goes to the listener's blockedPage. A finished
 * page with a non-empty title is reported along with the id from setIdHistory. setListenerViewPage
 * must be called before any load, because both callbacks use the listener without a null check.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.UrlFiltering;
import onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.facade.UrlFilteringFacade;

public class HttpClient extends WebViewClient{

    private static final String LOG_TAG = "HttpClient";

    /**
     * Callbacks to the screen that hosts the WebView: setDataPage after a titled page finishes,
     * and blockedPage when the filter refuses a URL.
     */
    public interface ListenerViewPage {

        void setDataPage(WebView view,long idHistory);

        void blockedPage(String url);
    }

    private ListenerViewPage listenerViewPage;
    private UrlFilteringFacade urlFilteringFacade = new UrlFilteringFacade();
    private boolean isAllowed = false;
    /**
     * Passed unchanged to setDataPage, so whatever was last set through setIdHistory is reported
     * for every finished page.
     */
    private long idHistory;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){

        boolean permiteUrl = validaUrl(url);
        Log.d("permiteUrldeprecation", String.valueOf(permiteUrl));
        isAllowed = permiteUrl;

        if(isAllowed) {
            boolean pdfValidate = UrlUtils.isPdfUrl(url);
            boolean docValidate = UrlUtils.isDocUrl(url);
            boolean pptValidate = UrlUtils.isPptUrl(url);


            // Document links load through the viewer, with the raw, unencoded URL appended as its
            // url parameter.
            if (pdfValidate || docValidate || pptValidate){
                view.loadUrl("https://docs.google.com/viewer?url=" + url + "&pid=explorer&efh=false&a=v&chrome=false&embedded=true");
            } else {
                view.loadUrl(url);
            }

        }else{
            listenerViewPage.blockedPage(url);
        }

        // Returning true cancels the WebView's own load in every case; allowed pages load only
        // through the loadUrl calls above, and blocked ones not at all.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Android 7+ only calls this variant: the same check, documents through the viewer.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("URLTOLOAD",String.valueOf(url));
        if(!view.getTitle().isEmpty()){
            listenerViewPage.setDataPage(view,idHistory);
        }
    }


    public void setListenerViewPage(ListenerViewPage listener) {
        listenerViewPage = listener;
    }

    public void setIdHistory(long idHistory) {
        this.idHistory = idHistory;
    }


    /**
     * If both lists are empty, everything is allowed. A non-empty whitelist takes precedence, and
     * the blacklist is then ignored. Otherwise the URL is allowed unless the blacklist matches it.
     */
    public boolean validaUrl(String url) {
        boolean permitir = false;
        List<UrlFiltering> lisTempWhite = urlFilteringFacade.searchWhiteList();
        List<UrlFiltering> lisTempBlack = urlFilteringFacade.searchBlackList();


        if(lisTempWhite.isEmpty() && lisTempBlack.isEmpty()){
            permitir = true;
        }else{
            if(!urlFilteringFacade.searchWhiteList().isEmpty()){
                for(UrlFiltering urlFiltering : urlFilteringFacade.searchWhiteList()) {

                    boolean dominiosIguales = UrlUtils.compareTwoString(urlFiltering.getUrl(), String.valueOf(url));
                    Log.d("HttpClient DominiosIguales --> ", String.valueOf(dominiosIguales));

                    if (dominiosIguales) {

                        boolean protocolosIguales = UrlUtils.validProtocol(urlFiltering.getUrl(),String.valueOf(url));
                        if(protocolosIguales){
                            Log.d(LOG_TAG," Protocolo Igual");
                            boolean isPortIgual = UrlUtils.validPort(urlFiltering.getUrl(),String.valueOf(url));
                            if(isPortIgual){
                                Log.d(LOG_TAG," Puertos Iguales");
                                boolean isSubdomainIgual = UrlUtils.validUrlSUbDomain(urlFiltering.getUrl(),String.valueOf(url));
                                if(isSubdomainIgual) {
                                    Log.d(LOG_TAG, " Subdominio Igual");
                                    return true;
                                }
                                else{
                                    Log.d(LOG_TAG,"Subdominio Diferente");
                                    permitir=false;
                                }
                            }
                            else{
                                Log.d(LOG_TAG,"Puertos Diferente");
                                permitir=false;
                            }
                        }
                        else{
                            Log.d(LOG_TAG,"Protocolo Diferente");
                            permitir=false;
                        }
                    }else{
                        Log.d(LOG_TAG,"Dominios Diferentes");
                        permitir=false;
                    }
                }

            }else if(!urlFilteringFacade.searchBlackList().isEmpty()){
               // Reached only when the whitelist is empty; a match in the blacklist refuses the
               // URL.
               boolean existInBlackList = UrlUtils.validateUrlExistList(String.valueOf(url),urlFilteringFacade.searchBlackList());
               if(existInBlackList){
                   permitir = false;
               }else{
                   permitir = true;
               }

           }else{
                permitir=false;
           }
        }
        return permitir;
    }

}
