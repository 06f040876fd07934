/* Stand-in for the switch map the compiler makes for an enum: a constant's case number. */
package unnamed;

public final class EnumOrdinals {
    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
