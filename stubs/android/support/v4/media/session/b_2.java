// Stand-in for an outside helper that the app calls on site-list entries; it hands its argument
// back unchanged.
package android.support.v4.media.session;

public class b_2 {
    public static Object a(Object value) {
        return value;
    }
}
