package unnamed;

import java.util.List;

/**
 * One spoken form of a word-list rule in the replacement index: the rule, the token keys of the
 * form, and the token keys of the rule's text (computed on first use).
 */
@SuppressWarnings("rawtypes")
public final class LayoutItem {
    public final ModelItem info;
    public final List key;
    public final LazyValue supplier;

    public LayoutItem(ModelItem info, List key, LazyValue supplier) {
        this.info = info;
        this.key = key;
        this.supplier = supplier;
    }
}
