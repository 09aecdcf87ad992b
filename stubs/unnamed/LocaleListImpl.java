package unnamed;

import android.os.LocaleList;

/** Stand-in for AndroidX's LocaleListPlatformWrapper: the wrapped list, equal when the lists are. */
public final class LocaleListImpl {
    public LocaleList localeList;

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListImpl && localeList.equals(((LocaleListImpl) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }
}
