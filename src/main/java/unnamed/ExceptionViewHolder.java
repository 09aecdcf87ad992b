package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A row of the exceptions screen: app icon, label, package and its check box. */
public final class ExceptionViewHolder extends ViewHolderRecord {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public CheckBoxView checkBox;

    public ExceptionViewHolder(View itemView) {
        super(itemView);
    }
}
