/* Stand-in for kotlin-reflect's check on a function: its description and the test it applies. */
package unnamed;

public abstract class FunctionCheck {
    public final String description;
    public final int kind;

    public FunctionCheck(String description, int kind) {
        this.description = description;
        this.kind = kind;
    }

    public abstract boolean check(FunctionDescriptor function);
}
