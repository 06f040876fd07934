/*
 * Stand-in for the media player's (Media3) Timeline.Period: one period of a timeline, its window,
 * its place and length in microseconds, and the times of its ad groups.
 */
package unnamed;

public final class TimelinePeriod {
    public Object uid;
    public int windowIndex;
    public long positionInWindowUs;
    public long durationUs;
    public long[] adGroupTimesUs = new long[0];

    public TimelinePeriod() {
    }

    public TimelinePeriod(Object uid, int windowIndex, long positionInWindowUs, long durationUs, long... adGroupTimesUs) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.positionInWindowUs = positionInWindowUs;
        this.durationUs = durationUs;
        this.adGroupTimesUs = adGroupTimesUs;
    }

    public long getAdGroupTimeUs(int adGroupIndex) {
        return adGroupTimesUs[adGroupIndex];
    }
}
