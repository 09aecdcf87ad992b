package unnamed;

import android.widget.ListAdapter;

/** Stand-in for AppCompatSpinner's SpinnerPopup: only the members SpinnerDropdown implements. */
public interface PromptPopup {
    void setPromptText(CharSequence promptText);

    CharSequence getPromptText();

    void setHorizontalOffset2(int offset);

    void showPopup(int textDirection, int textAlignment);

    void setAdapter2(ListAdapter adapter);
}
