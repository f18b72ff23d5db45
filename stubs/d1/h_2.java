// Stand-in for the map itself: the real map renderer can't run here. It only keeps what is put on
// it, so that the app and its tests can read the markers and overlays.
package d1;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public final List<i_2> markers = new ArrayList<>();
    public final List<l_2> overlays = new ArrayList<>();

    /** Adds a marker and returns it. */
    public i_2 b(j_2 options) {
        i_2 marker = new i_2(options);
        markers.add(marker);
        return marker;
    }

    /** Adds an overlay and returns it. */
    public l_2 c(m_2 options) {
        l_2 overlay = new l_2(this, options);
        overlays.add(overlay);
        return overlay;
    }
}
