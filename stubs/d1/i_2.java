// Stand-in for a marker of the map library: the real map renderer can't run here.
package d1;

/** A marker placed on the map from its options. */
public class i_2 {
    public final j_2 options;
    public boolean visible = true;
    public float zIndex;

    i_2(j_2 options) {
        this.options = options;
    }

    /** Hides the marker. */
    public void d() {
        visible = false;
    }

    /** Sets the marker's z index. */
    public void e(float zIndex) {
        this.zIndex = zIndex;
    }
}
