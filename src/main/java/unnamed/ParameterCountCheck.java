/*
 * Checks a function's number of value parameters against a count. The mode chosen by the
 * constructor decides whether that is a lower bound or an exact match, and the message passed up
 * states the rule.
 */
package unnamed;

// mode 0: at least `count` value parameters; mode 1: exactly `count`.
public final class ParameterCountCheck extends FunctionCheck {

    public final int count;
    public final int mode;

    public ParameterCountCheck(int count) {
        // The message is pluralised only when count exceeds 1, so count 1 gives "at least 1 value
        // parameter" and count 3 gives "at least 3 value parameters".
        super("must have at least " + count + " value parameter" + (count > 1 ? "s" : ""), 1);
        mode = 0;
        this.count = count;
    }

    public ParameterCountCheck() {
        super("must have exactly 2 value parameters", 1);
        mode = 1;
        this.count = 2;
    }

    @Override
    public final boolean check(FunctionDescriptor function) {
        boolean matches = false;
        switch (mode) {
            case 0:
                if (function.getValueParameters().size() >= count) {
                    matches = true;
                }
                return matches;
            // This branch handles mode 1 and any mode other than 0, and requires equality: with
            // count 2, three parameters fail here but pass mode 0.
            default:
                if (function.getValueParameters().size() == count) {
                    matches = true;
                }
                return matches;
        }
    }

}
