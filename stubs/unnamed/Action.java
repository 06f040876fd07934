/*
 * Stand-in for the library's action: a named command with its items, told of updates.
 */
package unnamed;

import java.util.List;

public interface Action {
    String getCommandName();

    List getItems();

    void onUpdate(Update update);
}
