package io.tallatix.app.db.dao;

import androidx.lifecycle.LiveData;

import io.tallatix.app.db.entity.Call;

import java.util.List;

/**
 * Storage operations for the recent-calls log (call_table).
 */
public interface CallDao {

    /**
     * Replaces the row with the same call id. Id 0 gets a new id.
     */
    void insert(Call call);

    void deleteCall(long callID);

    void deleteAll();

    /**
     * The participant ids that have calls.
     */
    List<String> getCallParticipantIds();

    /**
     * Newest first.
     */
    List<Call> getCalls(String participantId);

    /**
     * All calls, newest first, queried again on each call_table change.
     */
    LiveData<List<Call>> getAllCallsLD();

    /**
     * The number of calls with this participant.
     */
    int getCallCount(String participantId);

    /**
     * Whether a call of this session is already logged (ended, rejected or missed).
     */
    boolean isCallClosed(String sessionId);
}
