// Stand-in for a cell-site type of the outside library; the app only names it as a return type.
package j1;

public class a_2 {
}
