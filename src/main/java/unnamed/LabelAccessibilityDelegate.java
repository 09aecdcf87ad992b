/*
 * Fills in the host's default accessibility info, then marks the host as labeled by the owning
 * text input layout's edit text. When the layout has no edit text, no label is set.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelAccessibilityDelegate extends View.AccessibilityDelegate {

  public final InputLayoutHelper owner;

  public LabelAccessibilityDelegate(InputLayoutHelper dropdownMenuIntegrationHelper) {
    owner = dropdownMenuIntegrationHelper;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host,
                                                AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    EditText editText = owner.textInputLayout.getEditText();
    if (editText != null) {
      info.setLabeledBy(editText);
    }
  }
}
