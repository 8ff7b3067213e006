package io.tallatix.app.chat

import io.tallatix.app.db.entity.Call
import io.tallatix.app.db.entity.GroupedCall
import java.util.Calendar

/**
 * The day key is year times 1000 plus day of year, e.g. year 10, day 45 gives 10045. Day of year
 * is at most 366, so keys never collide. Days follow the default time zone.
 */
private fun dayOf(ts: Long) = Calendar.getInstance().apply { timeInMillis = ts }.let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }

/**
 * Runs of neighbouring calls with the same participant, state and kind on the same day become one
 * GroupedCall, represented by the first call of the run; the list order is kept.
 */
fun toGroupedCalls(calls: List<Call>): List<GroupedCall> {
    val runs = mutableListOf<MutableList<Call>>()
    for (call in calls) {
        // Each call is compared with the first call of the current run. Empty input gives an empty
        // list.
        val first = runs.lastOrNull()?.first()
        if (first != null && first.participantId == call.participantId && first.callState == call.callState &&
            first.isVideoCall == call.isVideoCall && dayOf(first.callStartTimeStamp) == dayOf(call.callStartTimeStamp)
        ) runs.last().add(call) else runs.add(mutableListOf(call))
    }
    return runs.map { GroupedCall(it.first(), it.size, it) }
}
