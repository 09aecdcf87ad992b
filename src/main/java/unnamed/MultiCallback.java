package unnamed;

import android.database.Cursor;
import android.provider.OpenableColumns;

import kotlin.jvm.functions.Function1;

/** Cursor callbacks by kind; kind 8 reads the first row's display name into the import request (target). */
public final class MultiCallback implements Function1 {
    public Object target;
    public final byte kind;

    public MultiCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        Cursor cursor = (Cursor) p1;
        ImportRequest request = (ImportRequest) target;
        if (cursor != null && cursor.moveToFirst()) {
            int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (column >= 0) {
                request.displayName = cursor.getString(column);
            }
        }
        return request.displayName;
    }
}
