package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Utilidades para imagenes.
 */
public final class ImageUtils {

    /**
     * Comprime una imagen en formato JPEG y la guarda en un archivo.
     *
     * @param bitmap   Imagen
     * @param sample   Radio
     * @param quality  Calidad
     * @param fileSave Archivo donde se guarda la imagen.
     * @return La misma imagen, o null si ocurre un error
     */
    @SuppressWarnings("unused")
    public static Bitmap compressBitmap(Bitmap bitmap, int sample, int quality, File fileSave) {
        Bitmap bmp;
        FileOutputStream fos;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;

            fos = new FileOutputStream(fileSave);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } finally {
                fos.close();
            }
            bmp = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }

        return bmp;
    }

}
