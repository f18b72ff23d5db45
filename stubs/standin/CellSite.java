// Stand-in for the cell-site type that CellMarker's lookups return; the app only names it as a
// return type.
package standin;

public class CellSite {
}
