/*
 * Stand-in for the library's update that an Action is told of.
 */
package unnamed;

public class Update {
}
