/*
 * Process-wide holder of the default LocaleList, captured when the class loads; equals compares
 * the wrapped impl, while hashCode and toString use the locale list.
 */
package unnamed;

import android.os.LocaleList;

import java.lang.invoke.VarHandle;

public final class LocaleListHolder {
    public static final LocaleListHolder INSTANCE;
    public LocaleListImpl impl;

    static {
        // Read only once, so later changes to the default locale list are not seen here.
        LocaleList localeList = LocaleList.getDefault();
        LocaleListImpl listImpl = new LocaleListImpl();
        listImpl.localeList = localeList;
        // publish the filled-in object before it becomes reachable
        VarHandle.storeStoreFence();
        LocaleListHolder holder = new LocaleListHolder();
        holder.impl = listImpl;
        VarHandle.storeStoreFence();
        INSTANCE = holder;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListHolder) && this.impl.equals(((LocaleListHolder) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.localeList.toString();
    }
}
