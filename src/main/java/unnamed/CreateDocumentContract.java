/*
 * Activity result contract that asks the system to create a new document of mimeType, using the
 * input string as the suggested title, and yields the created document's Uri. mimeType must be set
 * before an intent is built.
 */
package unnamed;

import android.content.Intent;

public final class CreateDocumentContract extends CommonUtils {

    public String mimeType;

    @Override
    public final Object parseResult(int i, Intent intent) {
        Intent result;
        // -1 is RESULT_OK, so a cancelled request or a missing intent yields null.
        if (i == -1) {
            result = intent;
        } else {
            result = null;
        }
        return result != null ? result.getData() : null;
    }

    @Override
    public final Intent buildIntent(BaseActivity activity, Object obj) {
        String str = (String) obj;
        Intent putExtra = new Intent("android.intent.action.CREATE_DOCUMENT").setType(this.mimeType).putExtra("android.intent.extra.TITLE", str);
        putExtra.getClass();
        return putExtra;
    }

    @Override
    public final MultiHandler createCallback(BaseActivity activity, Object obj) {
        String str = (String) obj;
        return null;
    }
}
