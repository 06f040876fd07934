/*
 * Stand-in for the library's default (pass-through) converter of ConfigOption.
 */
package unnamed;

public final class DefaultConverter implements Converter {
}
