/*
 * Drives a PlaybackSessionTracker with EventTime values built on a two-window timeline, then
 * checks its own session table and the MetricsListener set as its listener. JUnit makes a new
 * instance for each test, so every test starts with a fresh tracker, listener and timeline, and
 * the instance initializer connects the listener before any test runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackSessionTrackerTest {
    private final PlaybackSessionTracker tracker = new PlaybackSessionTracker();
    private final MetricsListener metrics = new MetricsListener();
    /**
     * Window 0 is uid "p" and window 1 is uid "q". The first test expects window p's report to
     * give 90_000 ms, which is 1000 times smaller than p's 90_000_000.
     */
    private final Timeline timeline = new Timeline(
            new TimelinePeriod("p", 0, 0, 90_000_000, 30_000_000), new TimelinePeriod("q", 1, 0, 60_000_000));

    {
        tracker.listener = metrics;
    }

    /**
     * Builds a content event on the shared timeline. The two-argument key has no ad group, unlike
     * the three-argument key used in the ad test.
     */
    private EventTime event(int window, long sequence, Object uid) {
        return new EventTime(timeline, window, new MediaPeriodKey(sequence, uid));
    }

    @Test
    public void contentEventStartsOneMetricsSessionForItsWindow() {
        tracker.updateFromEvent(event(0, 0, "p"));
        String first = tracker.currentId;
        assertEquals(first, metrics.activeSessionId);
        Object builder = metrics.metricsBuilder;
        tracker.updateFromEvent(event(0, 0, "p"));
        assertSame(builder, metrics.metricsBuilder);
        assertEquals(0, metrics.reported.size());

        // Moving to window 1 ends window 0's metrics session, which gives exactly one report, and
        // makes a new id both current and active.
        tracker.updateFromEvent(event(1, 1, "q"));
        assertNotEquals(first, tracker.currentId);
        assertEquals(tracker.currentId, metrics.activeSessionId);
        assertEquals(1, metrics.reported.size());
        assertEquals(90_000, metrics.reported.get(0).getMediaDurationMillis());
        assertEquals("Media3", metrics.reported.get(0).getPlayerName());
    }

    @Test
    public void adEventCreatesAdGroupAndContentSessionsOnce() {
        // A three-argument key with adIndexInAdGroup set marks an ad. A single such event is
        // expected to add three sessions and open no metrics session, so the builder stays null.
        MediaPeriodKey ad = new MediaPeriodKey(0, 0, "p");
        ad.adIndexInAdGroup = 0;
        tracker.updateFromEvent(new EventTime(timeline, 0, ad));
        String current = tracker.currentId;
        assertEquals(3, tracker.sessions.size());
        tracker.updateFromEvent(new EventTime(timeline, 0, ad));
        assertEquals(3, tracker.sessions.size());
        assertEquals(current, tracker.currentId);
        assertNull(metrics.activeSessionId);
        assertNull(metrics.metricsBuilder);
    }

    @Test
    public void emptyTimelineClosesSessionAndIgnoresFinishedWindows() {
        tracker.updateFromEvent(event(0, 1, "p"));
        tracker.updateFromEvent(new EventTime(Timeline.EMPTY, 0, null));
        assertNull(tracker.currentId);
        // The empty timeline cleared currentId. After that, events for window 0 with sequence 1 or
        // 0 leave the table at one entry and currentId null, while window 1's event adds a session
        // and makes it current.
        tracker.updateSessions(event(0, 1, "p"));
        tracker.updateSessions(event(0, 0, "p"));
        assertNull(tracker.currentId);
        assertEquals(1, tracker.sessions.size());
        tracker.updateSessions(event(1, 2, "q"));
        assertEquals(2, tracker.sessions.size());
        assertEquals(tracker.currentId, metrics.activeSessionId);
    }

    @Test
    public void getSessionIdFindsOrCreatesLowestSequenceWinning() {
        // A key with sequence -1 creates a "q" session that the later sequence-4 key reuses. The
        // three numbered "p" keys then bring the total to four, and a -1 lookup for "p" returns
        // the session with sequence 2, the lowest.
        String unset = tracker.getSessionId(timeline, new MediaPeriodKey(-1, "q"));
        assertEquals(unset, tracker.getSessionId(timeline, new MediaPeriodKey(4, "q")));
        String five = tracker.getSessionId(timeline, new MediaPeriodKey(5, "p"));
        String two = tracker.getSessionId(timeline, new MediaPeriodKey(2, "p"));
        String three = tracker.getSessionId(timeline, new MediaPeriodKey(3, "p"));
        assertEquals(4, tracker.sessions.size());
        assertEquals(five, tracker.getSessionId(timeline, new MediaPeriodKey(5, "p")));
        assertEquals(two, tracker.getSessionId(timeline, new MediaPeriodKey(-1, "p")));
    }
}
