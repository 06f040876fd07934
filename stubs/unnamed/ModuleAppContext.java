/*
 * Stand-in for Expo modules' app context that converters are handed.
 */
package unnamed;

public class ModuleAppContext {
}
