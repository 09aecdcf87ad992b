package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * The job of a service scope: a SupervisorJob, so one failed child does not cancel the others.
 */
fun ScopeJob(): CompletableJob = SupervisorJob()
