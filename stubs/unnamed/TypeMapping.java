/* Stand-in for kotlin-reflect's type substitution: by default it leaves everything as it is. */
package unnamed;

public abstract class TypeMapping {
    public boolean adjustsResults() {
        return false;
    }

    public boolean adjustsArguments() {
        return false;
    }

    public Attributes mapAttributes(Attributes attributes) {
        return attributes;
    }

    public abstract Projection get(TypeNode type);

    public TypeNode prepare(TypeNode type, UsagePosition position) {
        return type;
    }
}
