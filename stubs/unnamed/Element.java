/* Stand-in for a kotlin-reflect metadata entry that refers to the type table by index. */
package unnamed;

public class Element {
    public final int index;

    public Element(int index) {
        this.index = index;
    }
}
