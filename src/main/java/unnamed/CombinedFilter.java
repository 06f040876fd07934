/*
 * Chains two type mappings into one. Attribute mapping and type preparation pass through the first
 * mapping and then the second. A projection lookup asks the second mapping only when the first
 * returns null. Each capability flag is true when either mapping reports it.
 */
package unnamed;

public final class CombinedFilter extends TypeMapping {
    public final TypeMapping first;
    public final TypeMapping second;

    public CombinedFilter(TypeMapping first, TypeMapping second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean adjustsResults() {
        return first.adjustsResults() || second.adjustsResults();
    }

    @Override
    public final boolean adjustsArguments() {
        return first.adjustsArguments() || second.adjustsArguments();
    }

    @Override
    public final Attributes mapAttributes(Attributes attributes) {
        // getClass() throws NullPointerException on null input before either mapping runs.
        attributes.getClass();
        Attributes mapped = this.first.mapAttributes(attributes);
        return this.second.mapAttributes(mapped);
    }

    @Override
    public final Projection get(TypeNode type) {
        // The first mapping wins: any non-null projection it returns hides the second mapping's
        // answer for that type.
        Projection projection = this.first.get(type);
        if (projection == null) projection = this.second.get(type);
        return projection;
    }

    @Override
    public final TypeNode prepare(TypeNode type, UsagePosition platformContext) {
        type.getClass();
        platformContext.getClass();
        TypeNode prepared = this.first.prepare(type, platformContext);
        return this.second.prepare(prepared, platformContext);
    }
}
