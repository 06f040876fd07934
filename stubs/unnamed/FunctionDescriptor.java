/* Stand-in for kotlin-reflect's function descriptor: the function's value parameters. */
package unnamed;

import java.util.List;

public interface FunctionDescriptor {
    List<?> getValueParameters();
}
