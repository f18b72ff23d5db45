// Stand-in for the map library's Marker, which only the real map renderer can create.
package standin;

import com.google.android.gms.maps.model.MarkerOptions;

/** A marker placed on the map from its options. */
public class Marker {
    public final MarkerOptions options;
    public boolean visible = true;
    public float zIndex;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    /**
     * Only records the flag; nothing on a map is redrawn.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
