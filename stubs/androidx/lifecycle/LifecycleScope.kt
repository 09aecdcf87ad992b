package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import unnamed.ComponentUtils
import unnamed.LifecycleSource

/**
 * Stand-in for AndroidX's lifecycleScope extension: the coroutine scope of an activity's lifecycle, over the tree's own ComponentUtils.lifecycleScopeOf.
 */
val LifecycleSource.lifecycleScope: CoroutineScope
    get() = ComponentUtils.lifecycleScopeOf(this)
