// Stand-in for the map library's Polyline, which only the real map renderer can create.
package standin;

import com.google.android.gms.maps.model.PolylineOptions;

/** A line drawn on the map from its options. */
public class Polyline {
    public final PolylineOptions options;
    private final GoogleMap map;

    Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes the line off the map. */
    public void remove() {
        map.polylines.remove(this);
    }
}
