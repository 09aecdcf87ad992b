/*
 * Dropdown popup that shows a CompatSpinner's adapter as a modal single-choice list anchored to
 * the spinner. showPopup recomputes width and horizontal offset in updateWidth, shows the list,
 * and selects and checks the spinner's current position. On the first show it also registers a
 * global layout listener and a dismiss listener. updateWidth reads spinnerAdapter, so setAdapter2
 * must have been called before a wrap-content dropdown is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import java.lang.invoke.VarHandle;
import kz.ralvanix.diktant.R;

public final class SpinnerDropdown extends ListPopup implements PromptPopup
{
    public CharSequence promptText;
    public final Rect visibleRect;
    public final CompatSpinner spinner;
    public SpinnerListAdapter spinnerAdapter;
    /**
     * Extra shift applied to the horizontal offset; it is added in LTR and subtracted in RTL.
     */
    public int extraHorizontalOffset;
    
    public SpinnerDropdown(final CompatSpinner spinner, final Context context, final AttributeSet set) {
        super(context, set, R.attr.spinnerStyle, 0);
        this.visibleRect = new Rect();
        this.spinner = spinner;
        this.anchorView = spinner;
        this.modal = true;
        this.popupWindow.setFocusable(true);
        // The item listener gets this popup as its target before it is published.
        final PopupItemListener itemListener = new PopupItemListener((byte) 0);
        itemListener.target = this;
        VarHandle.storeStoreFence();
        this.itemClickListener = itemListener;
    }
    
    @Override
    public final void setPromptText(final CharSequence promptText) {
        this.promptText = promptText;
    }
    
    @Override
    public final void setHorizontalOffset2(final int offset) {
        this.extraHorizontalOffset = offset;
    }
    
    @Override
    public final void showPopup(final int textDirection, final int textAlignment) {
        final PopupWindow popupWindow = this.popupWindow;
        // Whether the popup was already showing is recorded before show(), so the listeners below
        // are added only on the first show and not each time the popup is refreshed.
        final boolean showing = popupWindow.isShowing();
        this.updateWidth();
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the soft keyboard does not cover the
        // list.
        popupWindow.setInputMethodMode(2);
        this.show();
        final DropDownList dropDownList = this.dropDownList;
        // Choice mode 1 is single choice, which setItemChecked below needs in order to mark the
        // current item.
        dropDownList.setChoiceMode(1);
        dropDownList.setTextDirection(textDirection);
        dropDownList.setTextAlignment(textAlignment);
        final CompatSpinner anchorView = this.spinner;
        final int selectedPosition = anchorView.getSelectedItemPosition();
        final DropDownList dropDownList2 = this.dropDownList;
        if (popupWindow.isShowing() && dropDownList2 != null) {
            dropDownList2.setListSelectionHidden(false);
            dropDownList2.setSelection(selectedPosition);
            if (dropDownList2.getChoiceMode() != 0) {
                dropDownList2.setItemChecked(selectedPosition, true);
            }
        }
        if (!showing) {
            final ViewTreeObserver viewTreeObserver = anchorView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                final LayoutObserver layoutListener = new LayoutObserver((byte) 1);
                layoutListener.target = this;
                VarHandle.storeStoreFence();
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                // The dismiss listener is given the layout listener created above.
                final PopupLayoutListener dismissListener = new PopupLayoutListener();
                dismissListener.presenter = this;
                dismissListener.layoutListener = layoutListener;
                VarHandle.storeStoreFence();
                popupWindow.setOnDismissListener(dismissListener);
            }
        }
    }
    
    @Override
    public final CharSequence getPromptText() {
        return this.promptText;
    }
    
    @Override
    public final void setAdapter2(final ListAdapter adapter) {
        // The adapter must be a SpinnerListAdapter; any other type fails at this cast.
        super.setAdapter2(adapter);
        this.spinnerAdapter = (SpinnerListAdapter)adapter;
    }
    
    /**
     * Sets the popup width from the spinner's dropDownWidth and computes the horizontal offset.
     * The background padding is written into spinner.popupPadding, which the spinner shares.
     */
    public final void updateWidth() {
        final PopupWindow popupWindow = this.popupWindow;
        final Drawable background = popupWindow.getBackground();
        final CompatSpinner spinner = this.spinner;
        final Rect popupPadding = spinner.popupPadding;
        int n;
        if (background != null) {
            background.getPadding(popupPadding);
            // Layout direction 1 is RTL. The offset n shifts the popup by the background padding
            // so that the padding sits outside the spinner's edge: +right in RTL and -left in LTR.
            if (spinner.getLayoutDirection() == 1) {
                n = popupPadding.right;
            }
            else {
                n = -popupPadding.left;
            }
        }
        else {
            n = 0;
            popupPadding.right = 0;
            popupPadding.left = 0;
        }
        final int paddingLeft = spinner.getPaddingLeft();
        final int paddingRight = spinner.getPaddingRight();
        final int width = spinner.getWidth();
        final int dropDownWidth = spinner.dropDownWidth;
        // -2 is WRAP_CONTENT. The measured content width is capped at the screen width minus the
        // padding but is never narrower than the spinner's inner width. For example, on a 1080 px
        // screen with 8 px padding on each side, content of 1200 becomes 1064; against a 400-wide
        // spinner with 16 px padding, max(1064, 368) = 1064.
        if (dropDownWidth == -2) {
            int n2 = spinner.measureContentWidth(this.spinnerAdapter, popupWindow.getBackground());
            final int widthPixels = spinner.getContext().getResources().getDisplayMetrics().widthPixels;
            final int left = popupPadding.left;
            final int right = popupPadding.right;
            if (n2 > widthPixels - left - right) {
                n2 = widthPixels - left - right;
            }
            this.setWidth(Math.max(n2, width - paddingLeft - paddingRight));
        }
        else if (dropDownWidth == -1) {
            this.setWidth(width - paddingLeft - paddingRight);
        }
        else {
            this.setWidth(dropDownWidth);
        }
        int horizontalOffset;
        // The RTL case reads this.width, so it must come after the width has been set; for
        // example, 400 - 16 - 300 - 0 + 8 = 92. In LTR, 16 + 0 - 8 = 8.
        if (spinner.getLayoutDirection() == 1) {
            horizontalOffset = width - paddingRight - this.width - this.extraHorizontalOffset + n;
        }
        else {
            horizontalOffset = paddingLeft + this.extraHorizontalOffset + n;
        }
        this.horizontalOffset = horizontalOffset;
    }
}
