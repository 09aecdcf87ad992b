/*
 * A holder record for a LinearLayout, passed on to ViewHolderRecord.
 */
package unnamed;

import android.widget.LinearLayout;

public final class LinearLayoutWrapper extends ViewHolderRecord {
    public LinearLayoutWrapper(LinearLayout linearLayout) {
        super(linearLayout);
    }
}
