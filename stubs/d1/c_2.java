// Stand-in for the map library's icon factory: the real map renderer can't run here.
package d1;

import android.graphics.Bitmap;

/** A marker icon. Keeps its own copy of the bitmap, since the caller recycles the one it passes. */
public class c_2 {
    public final Bitmap bitmap;

    private c_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static c_2 a(Bitmap bitmap) {
        return new c_2(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
