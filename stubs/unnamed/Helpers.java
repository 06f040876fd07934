/* Stand-in for kotlin-reflect's type table helpers: the entry an element refers to. */
package unnamed;

public final class Helpers {
    public static Object select(Element element, Specs specs) {
        return specs.get(element.index);
    }
}
