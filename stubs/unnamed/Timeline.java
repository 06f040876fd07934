/*
 * Stand-in for the media player's (Media3) Timeline: the periods of what is queued, each in its
 * window; EMPTY has none.
 */
package unnamed;

public final class Timeline {
    public static final Timeline EMPTY = new Timeline();

    private final TimelinePeriod[] periods;

    public Timeline(TimelinePeriod... periods) {
        this.periods = periods;
    }

    public boolean isEmpty() {
        return periods.length == 0;
    }

    /** Fills period with the period whose uid is given, and returns it. */
    public TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period) {
        for (TimelinePeriod p : periods) {
            if (p.uid.equals(uid)) {
                period.uid = p.uid;
                period.windowIndex = p.windowIndex;
                period.positionInWindowUs = p.positionInWindowUs;
                period.durationUs = p.durationUs;
                period.adGroupTimesUs = p.adGroupTimesUs;
                return period;
            }
        }
        throw new IllegalArgumentException("No period " + uid);
    }
}
