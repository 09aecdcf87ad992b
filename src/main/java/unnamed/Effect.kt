package unnamed

/**
 * A suspend contract over a collector (like Flow.collect); MultiHandler implements it.
 */
interface Effect {
    suspend fun perform(entity: Request)
}
