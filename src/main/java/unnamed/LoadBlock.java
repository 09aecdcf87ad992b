package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The load step of PrefsStore.runLoad, run on the store's dispatcher: opens the model's files
 * through the store's ModelStore (its primary) and gives the open result.
 */
public final class LoadBlock implements Function2<CoroutineScope, Continuation<? super ModelOpenResult>, Object> {
    public final PrefsStore owner;
    public final FileItem2 key;
    public final LoadRequest request;

    public LoadBlock(PrefsStore owner, FileItem2 key, LoadRequest request, Continuation<?> completion) {
        this.owner = owner;
        this.key = key;
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super ModelOpenResult> continuation) {
        return ((ModelStore) owner.primary).openModelFiles(key);
    }
}
