/*
 * Stand-in for the library's value converter that a ConfigOption carries.
 */
package unnamed;

public interface Converter {
}
