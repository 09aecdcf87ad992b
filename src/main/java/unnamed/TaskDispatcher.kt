package unnamed

/**
 * A coroutine dispatcher under another name.
 */
typealias TaskDispatcher = kotlinx.coroutines.CoroutineDispatcher
