/*
 * Builds a cold Flow that reruns a Room query each time one of the given tables is invalidated and
 * emits every result to the collector. On collection it registers an InvalidationTracker observer
 * that offers into a conflated channel and seeds one signal so the query runs at once. It then
 * loops on the query or transaction executor, calling the callable for each signal and switching
 * back to the collector's context to emit. The observer is removed in finally when collection ends
 * or is cancelled.
 */
package androidx.room

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: kotlin.Array<String>,
            callable: Callable<R>
        ): kotlinx.coroutines.flow.Flow<R> {
            return kotlinx.coroutines.flow.flow {
                val scope = this
                // Conflated channel that is signalled whenever one of the tables changes
                val channel = kotlinx.coroutines.channels.Channel<Unit>(kotlinx.coroutines.channels.Channel.CONFLATED)
                // With a conflated channel at most one signal waits, so five invalidations during
                // one query cause a single rerun, not five.
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: MutableSet<String>) {
                        channel.offer(Unit)
                    }
                }
                // Initial signal so the query runs once right away
                channel.offer(Unit)
                val scopeContext = coroutineContext
                // inTransaction selects the transaction executor; otherwise queries run on the
                // query executor.
                val dispatcher =
                    (if (inTransaction) db.transactionExecutor else db.queryExecutor).asCoroutineDispatcher()
                kotlinx.coroutines.withContext(dispatcher) {
                    db.getInvalidationTracker().addObserver(observer)
                    try {
                        for (value in channel) {
                            val result = callable.call()
                            // scopeContext was captured before switching dispatchers, so scope.emit
                            // always runs in the collector's context.
                            kotlinx.coroutines.withContext(scopeContext) { scope.emit(result) }
                        }
                    } finally {
                        // This runs on completion, error or cancellation, so the tracker never
                        // keeps an observer for a finished flow.
                        db.getInvalidationTracker().removeObserver(observer)
                    }
                }
            }
        }
    }
}
