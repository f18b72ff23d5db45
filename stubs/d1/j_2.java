// Stand-in for the map library's marker options: the real map renderer can't run here.
package d1;

import com.google.android.gms.maps.model.LatLng;

/** What a marker shows: icon, position, title, snippet, anchor and the flat flag. */
public class j_2 {
    public c_2 icon;
    public LatLng position;
    public String title;
    public String snippet;
    public float anchorU;
    public float anchorV;
    public boolean flat;

    public j_2 m(c_2 icon) {
        this.icon = icon;
        return this;
    }

    public j_2 q(LatLng position) {
        this.position = position;
        return this;
    }

    public j_2 s(String title) {
        this.title = title;
        return this;
    }

    public j_2 r(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public j_2 a(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public j_2 b(boolean flat) {
        this.flat = flat;
        return this;
    }
}
