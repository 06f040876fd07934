/* Stand-in for kotlin-reflect's type table: entries by index. */
package unnamed;

import java.util.ArrayList;

public class Specs extends ArrayList<Object> {
}
