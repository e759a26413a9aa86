package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.entity.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class CustomWebView extends WebView{

    private List<String> history = new ArrayList<>();
    private int currentPosition = 0;

    public CustomWebView(Context context) {
        super(context);
    }
    //Para registrar el historial de paginas web que va viendo por el usuario
    @Override
    public void loadUrl(String url) {
        Log.d("Custom","onloadurl"+url);
        Log.d("Custom","current position"+currentPosition);
        //Si el historial tiene elementos es porque ya hubo al menos uno
        //y la posicion actual deve de existir dentro de la lista
        //y si no coincide la posicion current con la url puede que haya que eliminar urls
        try {
            if (!url.equals(history.get(currentPosition))){
                //se descartan las urls siguientes y la nueva se agrega despues de la actual
                clearHistory(currentPosition);
                history.add(url);
                currentPosition++;
            }
        }
        catch (IndexOutOfBoundsException e){
            Log.d("la posicion no existe",e.getMessage());
        }
        super.loadUrl(url);
    }

    //metodo para ir eliminando las urls del objeto que lleva el historial
    private void clearHistory(int currentPosition){
         ArrayList<String> temp = new ArrayList<>();
        for (int i = 0;i<=currentPosition;i++){
            temp.add(history.get(i));
        }
        history=temp; //se ajustan las urls de la lista;
    }
    @Override
    public boolean canGoBack() {

        Log.d("Custom","canGoBackHistory--> "+history.isEmpty());
        boolean canGoBack;
        if (history.isEmpty()){
            canGoBack = super.canGoBack();
        }
        else {
            Log.d("Custom","canGoBackCurrentPosition --> "+String.valueOf(currentPosition));
            canGoBack = currentPosition > 0;
        }
        return canGoBack;
    }

    @Override
    public void goBack() {
        Log.d("Custom","goBack");
        if (history.isEmpty()){
            super.goBack();
        }
        else {
            currentPosition--;
            if (currentPosition >= 0) {
                this.loadUrl(history.get(currentPosition));
            } else {
                super.goBack();
            }
        }
        Log.d("Custom","goBack -> "+currentPosition);
    }

    @Override
    public boolean canGoForward() {
        Log.d("Custom","canGoForward");
        return currentPosition + 1  <  history.size() ? true : super.canGoForward();
    }

    @Override
    public void goForward() {
        Log.d("Custom","goForward");
        if (history.isEmpty()){
            super.goForward();
        }
        else {
            currentPosition++;
            if (currentPosition < history.size()) {
                this.loadUrl(history.get(currentPosition));
            } else {
                currentPosition = history.size() - 1;
                super.goForward();
            }
        }
        Log.d("Custom","goForward -> "+currentPosition);
    }

    //Seteando el historial en la variable
    public void addToList(ArrayList<String> list){
        Log.d("TRAZAHISTORIAL","seteando la lista en el webview" + list.size());
        history.addAll(list);
        this.currentPosition = history.size() - 1;
        Log.d("Custom","addToList -> "+currentPosition);
    }

    //Para cargar la url que se indica en la posicion actual del objeto que lo maneja la app
    public void loadUrl() {
        Log.d("TRAZAHISTORIAL","cargando la url");
        if (!history.isEmpty()) {
            this.loadUrl(history.get(currentPosition));
        }
    }
}
