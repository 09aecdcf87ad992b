package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Stand-in for kotlinx-coroutines' ChannelFlowTransformLatest: only the transform its collector calls. */
class LatestTransformFlow<T, R>(val transform: suspend FlowCollector<R>.(value: T) -> Unit)
