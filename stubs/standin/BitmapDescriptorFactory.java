// Stand-in for the map library's BitmapDescriptorFactory, whose fromBitmap needs the real map
// renderer to be initialised.
package standin;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;

public class BitmapDescriptorFactory {
    /** Wraps its own copy of the bitmap, since the caller recycles the one it passes. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(ObjectWrapper.wrap(bitmap.copy(Bitmap.Config.ARGB_8888, false)));
    }
}
