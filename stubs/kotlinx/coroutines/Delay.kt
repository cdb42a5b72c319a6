// Stand-in for the coroutines library's delay.
package kotlinx.coroutines

suspend fun delay(timeMillis: Long) = Thread.sleep(timeMillis)
