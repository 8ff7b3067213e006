/*
 * Checks that toGroupedCalls joins neighbouring calls only when the peer, state, video flag and
 * day all match, keeps the first call of a group, and lists the group's calls in input order.
 */
package io.tallatix.app.chat

import io.tallatix.app.db.entity.Call
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallGroupsTest {

    private val day = 86_400_000L
    private fun call(peer: String, state: String, video: Boolean, ts: Long) =
        Call("s", peer, peer, "", "en", video, state, ts, 0)

    @Test
    fun neighbouringCallsOfOnePeerStateKindAndDayAreGrouped() {
        // Noon today keeps now minus 4000 ms on the same day, so only the call two days back
        // crosses a day boundary.
        val now = java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        val calls = listOf(
            call("a", "CALL_MISSED", false, now), call("a", "CALL_MISSED", false, now - 1000),
            call("a", "CALL_MISSED", true, now - 2000), call("b", "CALL_MISSED", true, now - 3000),
            call("a", "CALL_MISSED", true, now - 4000), call("a", "CALL_MISSED", true, now - 2 * day)
        )
        val groups = toGroupedCalls(calls)
        // Trace: the two audio calls with a join into one group. The video call breaks the run, b
        // is another peer, the next a call no longer neighbours the earlier one, and the last call
        // falls on another day. That gives 2, 1, 1, 1, 1.
        assertEquals(listOf(2, 1, 1, 1, 1), groups.map { it.numOfCalls })
        assertEquals(calls[0], groups[0].firstCall)
        assertEquals(calls.subList(0, 2), groups[0].callsInGroup)
    }
}
