package unnamed;

/**
 * The special-effects controller of a fragment container (library copy in FragmentManager):
 * complete() ends its running effects at once.
 */
public interface EffectsController {
    void complete();
}
