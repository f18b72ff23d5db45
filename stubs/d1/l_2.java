// Stand-in for an overlay of the map library: the real map renderer can't run here.
package d1;

/** An overlay drawn on the map from its options. */
public class l_2 {
    public final m_2 options;
    private final h_2 map;

    l_2(h_2 map, m_2 options) {
        this.map = map;
        this.options = options;
    }

    /** Removes the overlay from the map. */
    public void a() {
        map.overlays.remove(this);
    }
}
