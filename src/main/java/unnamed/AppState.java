/*
 * Immutable holder of three lists and a set, plus five lazily computed values derived from this
 * instance. Each LazyValue wraps an AppStateLazyInit tagged 0 to 4 that points back at this state,
 * so each derived value is computed only when it is first requested.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class AppState {
    public final List items;
    public final List keys;
    public final List values;
    public final Set flags;
    public final LazyValue lazyFirst;
    public final LazyValue lazySecond;
    public final LazyValue lazyThird;
    public final LazyValue lazyFourth;
    public final LazyValue lazyFifth;

    static {
        EmptyLists empty = EmptyLists.INSTANCE;
        // Builds an instance from the shared empty lists and empty set when the class loads; the
        // result is not kept.
        new AppState(empty, empty, empty, EmptySets.INSTANCE);
    }

    public AppState(List items, List keys, List values, Set flags) {
        // The getClass() calls make a null argument fail with a NullPointerException before any
        // field is assigned.
        items.getClass();
        keys.getClass();
        values.getClass();
        flags.getClass();
        this.items = items;
        this.keys = keys;
        this.values = values;
        this.flags = flags;
        AppStateLazyInit first = new AppStateLazyInit((byte) 0);
        // The back-reference is set before the initializer is wrapped, so the initializer sees
        // this state whenever the value is first requested.
        first.state = this;
        this.lazyFirst = MathUtils.lazy(first);
        AppStateLazyInit second = new AppStateLazyInit((byte) 1);
        second.state = this;
        this.lazySecond = MathUtils.lazy(second);
        AppStateLazyInit third = new AppStateLazyInit((byte) 2);
        third.state = this;
        this.lazyThird = MathUtils.lazy(third);
        AppStateLazyInit fourth = new AppStateLazyInit((byte) 3);
        fourth.state = this;
        this.lazyFourth = MathUtils.lazy(fourth);
        AppStateLazyInit fifth = new AppStateLazyInit((byte) 4);
        fifth.state = this;
        this.lazyFifth = MathUtils.lazy(fifth);
    }
}
