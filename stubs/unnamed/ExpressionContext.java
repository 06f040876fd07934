/* Stand-in for kotlin-reflect's deserialization context that mappers share: its environment. */
package unnamed;

public class ExpressionContext {
    public final Environment environment;

    public ExpressionContext(Environment environment) {
        this.environment = environment;
    }
}
