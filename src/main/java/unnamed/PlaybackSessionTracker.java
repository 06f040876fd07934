/*
 * Groups player events into sessions stored under generated ids, and marks one of them current
 * through currentId. A session is matched to an event by window sequence number plus ad group and
 * ad index when the event carries a sequence, and by window index when it does not.
 * updateFromEvent chooses the current session and then calls updateSessions, which creates
 * sessions, marks them created and active, and starts a metrics session for non-ad content.
 * lastConfirmedId records the last finished window, and events for older windows are ignored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Random;

public final class PlaybackSessionTracker {

    public static final IdSupplier idGenerator = new IdSupplier(2);
    public static final Random random = new Random();

    /**
     * Scratch objects that timeline lookups overwrite on every call; they are shared, so
     * concurrent use would corrupt them.
     */
    public final TimelineWindow timelineWindows = new TimelineWindow();
    public final TimelinePeriod timelinePeriods = new TimelinePeriod();
    public final HashMap<String, PlaybackSession> sessions = new HashMap<>();
    public MetricsListener listener;
    public String currentId;
    public Timeline timeline = Timeline.EMPTY;
    /**
     * -1 means no window has finished yet, so the lowest accepted sequence is lastConfirmedId + 1,
     * which is 0 at the start.
     */
    public long lastConfirmedId = -1;

    public final void clearCurrentSession(PlaybackSession session) {
        long windowSequenceNumber = session.windowSequenceNumber;
        // The sequence is recorded only for a session that has one and was marked created. For
        // example, finishing a created session with sequence 5 makes later events with a sequence
        // below 6 stale.
        if (windowSequenceNumber != -1 && session.created) {
            this.lastConfirmedId = windowSequenceNumber;
        }
        this.currentId = null;
    }

    // Finds the best matching session for the window/period, creating one if none matches.
    public final PlaybackSession getOrAddSession(int windowIndex, MediaPeriodKey periodKey) {
        HashMap<String, PlaybackSession> map = this.sessions;
        PlaybackSession bestMatch = null;
        long bestSequence = Long.MAX_VALUE;
        for (PlaybackSession candidate : map.values()) {
            long candidateSequenceBefore = candidate.windowSequenceNumber;
            MediaPeriodKey candidateKey = candidate.mediaPeriodId;
            // A session created before its sequence was known adopts the event's sequence when it
            // has the same window index and the sequence is not older than the current minimum.
            if (candidateSequenceBefore == -1 && windowIndex == candidate.windowIndex && periodKey != null) {
                long periodSequence = periodKey.windowSequenceNumber;
                PlaybackSessionTracker owner = candidate.tracker;
                PlaybackSession current = owner.sessions.get(owner.currentId);
                long minSequence;
                // The minimum comes from the current session's sequence, or from lastConfirmedId +
                // 1 when there is no current session or it has no sequence yet.
                if (current == null || (minSequence = current.windowSequenceNumber) == -1) {
                    minSequence = owner.lastConfirmedId + 1;
                }
                if (periodSequence >= minSequence) {
                    candidate.windowSequenceNumber = periodSequence;
                }
            }
            long keySequence;
            // With a known sequence, a session whose key is null matches only a non-ad period with
            // an equal sequence. A session with a key matches only when sequence, ad group and ad
            // index are all equal.
            if (periodKey != null && (keySequence = periodKey.windowSequenceNumber) != -1) {
                if (candidateKey == null ? periodKey.isAd() || keySequence != candidate.windowSequenceNumber : keySequence != candidateKey.windowSequenceNumber || periodKey.adGroupIndex != candidateKey.adGroupIndex || periodKey.adIndexInAdGroup != candidateKey.adIndexInAdGroup) {
                    continue;
                }
            } else if (windowIndex != candidate.windowIndex) {
                continue;
            }
            // The lowest sequence wins: matches with 3 and 7 give 3. A match without a sequence
            // replaces the best so far and sets the bar to -1, so it beats any match that has a
            // sequence.
            long candidateSequence = candidate.windowSequenceNumber;
            if (candidateSequence != -1 && candidateSequence >= bestSequence) {
                // On equal sequences the later candidate wins only when both have period keys, so
                // for ties the result depends on HashMap iteration order.
                if (candidateSequence == bestSequence) {
                    if (bestMatch.mediaPeriodId != null && candidateKey != null) {
                        bestMatch = candidate;
                    }
                }
                continue;
            }
            bestMatch = candidate;
            bestSequence = candidateSequence;
        }
        if (bestMatch == null) {
            // Nothing matched, so a session with a fresh id is created and stored.
            String id = (String) idGenerator.get();
            bestMatch = new PlaybackSession(this, id, windowIndex, periodKey);
            map.put(id, bestMatch);
        }
        return bestMatch;
    }

    public final synchronized String getSessionId(Timeline timeline, MediaPeriodKey periodKey) {
        // The period's window index is found through the shared scratch period. The method creates
        // a session when none matches, so it always returns an id.
        return getOrAddSession(timeline.getPeriodByUid(periodKey.periodUid, this.timelinePeriods).windowIndex, periodKey).id;
    }

    public final void updateFromEvent(EventTime eventTime) {
        Timeline timeline = eventTime.timeline;
        int windowIndex = eventTime.windowIndex;
        MediaPeriodKey periodKey = eventTime.mediaPeriodId;
        boolean isEmpty = timeline.isEmpty();
        String currentId = this.currentId;
        HashMap<String, PlaybackSession> map = this.sessions;
        // An empty timeline ends the current session, recording its sequence; if there is no
        // current session, nothing happens.
        if (isEmpty) {
            if (currentId != null) {
                PlaybackSession session = map.get(currentId);
                session.getClass();
                clearCurrentSession(session);
                return;
            }
        } else {
            // The previous session is fetched before currentId changes, so the ad check below can
            // compare against it.
            PlaybackSession previous = map.get(currentId);
            this.currentId = getOrAddSession(windowIndex, periodKey).id;
            updateSessions(eventTime);
            if (periodKey != null) {
                long sequence = periodKey.windowSequenceNumber;
                if (periodKey.isAd()) {
                    // The early return covers an event for the same ad as the previous current
                    // session, which skips creating the content session.
                    if (previous != null && previous.windowSequenceNumber == sequence) {
                        MediaPeriodKey previousKey = previous.mediaPeriodId;
                        if (previousKey != null && previousKey.adGroupIndex == periodKey.adGroupIndex && previousKey.adIndexInAdGroup == periodKey.adIndexInAdGroup) {
                            return;
                        }
                    }
                    // Make sure the content session for this ad exists.
                    getOrAddSession(windowIndex, new MediaPeriodKey(sequence, periodKey.periodUid));
                    this.listener.getClass();
                }
            }
        }
    }

    public final synchronized void updateSessions(EventTime eventTime) {
        // The listener must already be set, otherwise this throws NullPointerException.
        this.listener.getClass();
        if (eventTime.timeline.isEmpty()) {
            return;
        }
        MediaPeriodKey periodKey = eventTime.mediaPeriodId;
        if (periodKey != null) {
            long sequence = periodKey.windowSequenceNumber;
            if (sequence != -1) {
                PlaybackSession current = this.sessions.get(this.currentId);
                long minSequence;
                if (current == null || (minSequence = current.windowSequenceNumber) == -1) {
                    minSequence = this.lastConfirmedId + 1;
                }
                // Ignore events for windows that were already finished.
                if (sequence < minSequence) {
                    return;
                }
            }
            // A current session without a sequence keeps its place over events from a different
            // window.
            PlaybackSession current = this.sessions.get(this.currentId);
            if (current != null && current.windowSequenceNumber == -1 && current.windowIndex != eventTime.windowIndex) {
                return;
            }
        }
        PlaybackSession session = getOrAddSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        // The first session seen becomes current when none is set.
        if (this.currentId == null) {
            this.currentId = session.id;
        }
        MediaPeriodKey eventKey = eventTime.mediaPeriodId;
        if (eventKey != null && eventKey.isAd()) {
            // A session under a key built from ad group index, sequence and period uid is made
            // once, guarded by its created flag.
            MediaPeriodKey adGroupKey = new MediaPeriodKey(eventKey.adGroupIndex, eventKey.windowSequenceNumber, eventKey.periodUid);
            PlaybackSession adGroupSession = getOrAddSession(eventTime.windowIndex, adGroupKey);
            if (!adGroupSession.created) {
                adGroupSession.created = true;
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, this.timelinePeriods);
                Math.max(0L, MediaUtil.usToMs(this.timelinePeriods.getAdGroupTimeUs(eventTime.mediaPeriodId.adGroupIndex)) + MediaUtil.usToMs(this.timelinePeriods.positionInWindowUs));
                this.listener.getClass();
            }
        }
        if (!session.created) {
            session.created = true;
            this.listener.getClass();
        }
        // A session is activated once. Only for non-ad periods does the metrics listener close its
        // previous session, take this id, start a new builder and load timeline metadata.
        if (session.id.equals(this.currentId) && !session.active) {
            session.active = true;
            MetricsListener metricsListener = this.listener;
            String sessionId = session.id;
            metricsListener.getClass();
            MediaPeriodKey currentKey = eventTime.mediaPeriodId;
            if (currentKey == null || !currentKey.isAd()) {
                metricsListener.finishCurrentSession();
                metricsListener.activeSessionId = sessionId;
                metricsListener.metricsBuilder = MetricsSupport.applyPlayerVersion(MetricsSupport.applyPlayerName(MetricsBuilders.create()));
                metricsListener.updateTimelineMetadata(eventTime.timeline, eventTime.mediaPeriodId);
            }
        }
    }
}
