// Stand-in for the map library's overlay options: the real map renderer can't run here.
package d1;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** An overlay line: its width, colour and points. */
public class m_2 {
    public float width;
    public int color;
    public final List<LatLng> points = new ArrayList<>();

    public m_2 n(float width) {
        this.width = width;
        return this;
    }

    public m_2 b(int color) {
        this.color = color;
        return this;
    }

    public m_2 a(LatLng point) {
        points.add(point);
        return this;
    }
}
