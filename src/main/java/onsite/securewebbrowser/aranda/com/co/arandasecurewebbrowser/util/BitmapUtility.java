/*
 * Stateless static helpers: one encodes a Bitmap as PNG bytes and the other decodes bytes back
 * into a Bitmap. The constructor is private, so no instance is made.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Convierte la miniatura de una pestaña a bytes y de vuelta.
 */
public final class BitmapUtility {

    private BitmapUtility() {
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 0 is ignored and no detail is lost.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
