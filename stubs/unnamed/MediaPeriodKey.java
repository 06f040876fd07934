/*
 * Stand-in for the media player's (Media3) MediaPeriodId: a period of a timeline, the sequence
 * number of its window, and, for an ad, its ad group and place in the group (-1 when unset).
 */
package unnamed;

public final class MediaPeriodKey {
    public final Object periodUid;
    public final long windowSequenceNumber;
    public final int adGroupIndex;
    public int adIndexInAdGroup = -1;

    /** The content of a period. */
    public MediaPeriodKey(long windowSequenceNumber, Object periodUid) {
        this(-1, windowSequenceNumber, periodUid);
    }

    /** An ad group of a period, or its content when adGroupIndex is -1. */
    public MediaPeriodKey(int adGroupIndex, long windowSequenceNumber, Object periodUid) {
        this.adGroupIndex = adGroupIndex;
        this.windowSequenceNumber = windowSequenceNumber;
        this.periodUid = periodUid;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
