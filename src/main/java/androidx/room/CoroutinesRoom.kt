package androidx.room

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
        ): kotlinx.coroutines.q2.b_2<R> {
            // The callable runs on the dispatcher picked by inTransaction, and each result is
            // handed back on the collector's own context.
            return kotlinx.coroutines.q2.d_2.c {
                val scope = this
                // Conflated channel that is signalled whenever one of the tables changes
                val channel = kotlinx.coroutines.channels.n_2.a<kotlin.q>(-1)
                // Any change to one of tableNames only signals the channel. The query reruns on
                // the next loop pass, not inside this callback.
                val observer = object : i_2.c_2(tableNames) {
                    override fun b(tables: Set<String>) {
                        channel.offer(kotlin.q.a)
                    }
                }
                // Initial signal so the query runs once right away
                channel.offer(kotlin.q.a)
                val scopeContext = coroutineContext
                val dispatcher =
                    (if (inTransaction) b_2.b(db) else b_2.a(db))
                kotlinx.coroutines.e_2.c(dispatcher) {
                    // The observer is registered only once this block starts, and the finally
                    // removes it when the loop ends or is cancelled.
                    db.getInvalidationTracker().addObserver(observer)
                    try {
                        for (value in channel) {
                            val result = callable.call()
                            // scopeContext was captured before switching dispatchers, so scope.a
                            // always runs in the collector's context.
                            kotlinx.coroutines.e_2.c(scopeContext) { scope.a(result) }
                        }
                    } finally {
                        db.getInvalidationTracker().removeObserver(observer)
                    }
                }
            }
        }
    }
}
