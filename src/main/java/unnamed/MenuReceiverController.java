/*
 * Abstract base with overridable lifecycle and menu hooks plus two helpers: one registers a
 * broadcast receiver on a ReceiverHost's context, the other wraps support menu items through a
 * per-instance cache. register always calls unregister first, then registers a receiver only if
 * the subclass's createFilter yields at least one action. The live receiver is kept in
 * contextOrReceiver, which is how unregister finds it again.
 */
package unnamed;

import android.util.ArrayMap;
import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * holder and contextOrReceiver change meaning per constructor. register and unregister need holder
 * to be a ReceiverHost. wrapMenuItem needs contextOrReceiver to be a Context and holder to be null
 * or an ArrayMap.
 */
public abstract class MenuReceiverController {
    public Object holder;
    public Object contextOrReceiver;

    public MenuReceiverController(Context context) {
        this.contextOrReceiver = context;
    }

    public MenuReceiverController(ReceiverHost host) {
        this.holder = host;
    }

    /**
     * Fills holder with slot new segments; zero or a negative slot leaves an empty list.
     */
    public MenuReceiverController(int slot) {
        this.holder = new ArrayList<IndicatorSegment>();
        for (int i = 0; i < slot; ++i) {
            ((ArrayList<IndicatorSegment>) this.holder).add(new IndicatorSegment());
        }
    }

    public IntentFilter createFilter() { return new IntentFilter(); }

    public int getMenuId() { return 0; }

    public abstract void onDestroy();

    public abstract void onStart();

    public void onStop() {}

    public abstract void update();

    /**
     * Float division of (angle - start) by end: angle 90, start 0, end 360 gives 0.25; end 0 gives
     * infinity or NaN, not an exception.
     */
    public static float fraction(int angle, int start, int end) {
        return (float) (angle - start) / end;
    }

    public void onCreateMenu(MenuHost menu) {
    }

    public void onRefresh() {
    }

    public void onResume() {
    }

    public final void unregister() {
        MenuBroadcastReceiver existing = (MenuBroadcastReceiver) this.contextOrReceiver;
        if (existing != null) {
            // Android throws IllegalArgumentException for a receiver that is not registered; it is
            // swallowed so the field below is still cleared.
            try {
                ((ReceiverHost) this.holder).context.unregisterReceiver(existing);
            } catch (IllegalArgumentException ignored) {
            }
            this.contextOrReceiver = null;
        }
    }

    public final void register() {
        // Dropping any current receiver first means the same controller is never registered twice.
        unregister();
        IntentFilter filter = createFilter();
        // A filter with no actions leaves nothing registered, because the old receiver was already
        // removed.
        if (filter.countActions() == 0) {
            return;
        }
        // unregister has just cleared the field, so a fresh MenuBroadcastReceiver is created on
        // each register.
        MenuBroadcastReceiver receiver = (MenuBroadcastReceiver) this.contextOrReceiver;
        if (receiver == null) {
            receiver = new MenuBroadcastReceiver(this);
            this.contextOrReceiver = receiver;
        }
        ((ReceiverHost) this.holder).context.registerReceiver(receiver, filter);
    }

    public final MenuItem wrapMenuItem(MenuItem source) {
        // Items that are not SupportMenuItem pass through unchanged; each support item gets one
        // MenuItemImpl, made on first request and returned again on later calls.
        if (source instanceof SupportMenuItem) {
            SupportMenuItem support = (SupportMenuItem) source;
            ArrayMap map = (ArrayMap) this.holder;
            if (map == null) {
                map = new ArrayMap();
                this.holder = map;
            }
            MenuItem wrapped = (MenuItem) map.getOrDefault(support, null);
            if (wrapped == null) {
                wrapped = new MenuItemImpl((Context) this.contextOrReceiver, support);
                ((ArrayMap) this.holder).put(support, wrapped);
            }
            return wrapped;
        }
        return source;
    }
}
