/*
 * Multi-token autocomplete field that routes background tinting, compound-drawable tinting and
 * listener and input-connection wrapping through three helpers created in the constructor. Setters
 * and state hooks call the base view first, then let the matching helper reapply its tint or wrap
 * the new object. The background and compound hooks check their helpers for null because the
 * superclass constructor calls overridden setters before these fields are assigned.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.MultiAutoCompleteTextView;
import kz.ralvanix.diktant.R;

/** A {@link MultiAutoCompleteTextView} which supports tinting its compound drawables and background. */
public final class TintedMultiAutoCompleteTextView extends MultiAutoCompleteTextView {
    /** Attributes read for the drop-down background. */
    public static final int[] POPUP_ATTRS = {android.R.attr.popupBackground};

    /**
     * Holds the compound-drawable tint state. It is still null while the superclass constructor
     * runs.
     */
    public final TextCompatOverride compoundHelper;

    public final BackgroundTintHelper backgroundHelper;
    /**
     * Wraps key listeners and input connections, and can be switched on or off through
     * setEmojiCompatEnabled.
     */
    public final PrefsStore emojiHelper;

    public TintedMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        // R.attr.autoCompleteTextViewStyle is the default style attribute. It is passed to super and to every helper so
        // all of them resolve attributes against the same style.
        super(context, attrs, R.attr.autoCompleteTextViewStyle);

        ContextGuard.check(context);

        ViewContextBinder.bind(this, getContext());

        final HistoryStore attributes =
                HistoryStore.obtainStyledAttributes(
                        getContext(), attrs, POPUP_ATTRS, R.attr.autoCompleteTextViewStyle);
        // Index 0 is the single popupBackground entry of POPUP_ATTRS and is applied only when it
        // is set. The typed array is recycled right afterwards, so it must not be read later.
        if (((TypedArray) attributes.first).hasValue(0)) {
            setDropDownBackgroundDrawable(attributes.getDrawable(0));
        }
        attributes.recycleAttributes();

        backgroundHelper = new BackgroundTintHelper(this);
        backgroundHelper.loadFromAttributes(attrs, R.attr.autoCompleteTextViewStyle);

        compoundHelper = new TextCompatOverride(this);
        compoundHelper.loadFromAttributes(attrs, R.attr.autoCompleteTextViewStyle);
        // Tints are applied once here because compound drawables set during super's constructor
        // were skipped while the helper was null.
        compoundHelper.applyCompoundDrawablesTints();

        emojiHelper = new PrefsStore(this);
        emojiHelper.loadFromAttributes(attrs, R.attr.autoCompleteTextViewStyle);

        KeyListener keyListener = getKeyListener();
        // A NumberKeyListener is left unwrapped. Installing a listener resets input type,
        // focusability and clickability, so those four values are saved first and restored
        // afterwards.
        if (!(keyListener instanceof NumberKeyListener)) {
            boolean enabled = isFocusable();
            boolean clickable = isClickable();
            boolean longClickable = isLongClickable();
            int inputType = getInputType();
            KeyListener listener = emojiHelper.wrapKeyListener(keyListener);
            if (listener != keyListener) {
                // super is called so this class's own override does not wrap the listener a second
                // time.
                super.setKeyListener(listener);
                setRawInputType(inputType);
                setFocusable(enabled);
                setClickable(clickable);
                setLongClickable(longClickable);
            }
        }
    }

    @Override
    public final void drawableStateChanged() {
        // super updates the drawable state first, then the helpers reapply tints so they follow
        // pressed or focused states.
        super.drawableStateChanged();
        if (backgroundHelper != null) {
            backgroundHelper.applySupportBackgroundTint();
        }
        if (compoundHelper != null) {
            compoundHelper.applyCompoundDrawablesTints();
        }
    }

    /**
     * @see #setSupportBackgroundTintList(ColorStateList)
     */
    public ColorStateList getSupportBackgroundTintList() {
        return backgroundHelper != null ? backgroundHelper.getSupportBackgroundTintList() : null;
    }

    /**
     * @see #setSupportBackgroundTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundHelper != null ? backgroundHelper.getSupportBackgroundTintMode() : null;
    }

    /**
     * @see #setSupportCompoundDrawablesTintList(ColorStateList)
     */
    public ColorStateList getSupportCompoundDrawablesTintList() {
        // Unlike the background accessors, the compound getters and setters do not check for null,
        // so they need a fully built view.
        return compoundHelper.getCompoundDrawablesTintList();
    }

    /**
     * @see #setSupportCompoundDrawablesTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return compoundHelper.getCompoundDrawablesTintMode();
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // The raw connection goes to ComponentUtils.clearParentChain first, and the helper wraps
        // it afterwards. The returned connection may therefore differ from the one super created.
        ComponentUtils.clearParentChain(ic, outAttrs, this);
        return emojiHelper.wrapInputConnection(ic, outAttrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            // The helper is told only after super has stored the new background.
            backgroundHelper.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (compoundHelper != null) {
            compoundHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(
            Drawable right , Drawable top,
            Drawable left, Drawable bottom) {
        // Arguments pass through by position: the first is the start drawable and the third the
        // end, whatever the parameter names say.
        super.setCompoundDrawablesRelative(right, top, left, bottom);
        if (compoundHelper != null) {
            compoundHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setDropDownBackgroundResource(int id) {
        setDropDownBackgroundDrawable(CompatUtils.loadDrawableCompat(getContext(), id));
    }

    /**
     * Sets whether emoji support is applied to this widget.
     *
     * @param enabled whether emoji support is enabled
     */
    public void setEmojiCompatEnabled(boolean enabled) {
        emojiHelper.setEnabled(enabled);
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
        // Unlike in the constructor, every listener is offered to the helper, including a
        // NumberKeyListener.
        super.setKeyListener(emojiHelper.wrapKeyListener(keyListener));
    }

    /**
     * @see #getSupportBackgroundTintList()
     */
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (backgroundHelper != null) {
            backgroundHelper.setSupportBackgroundTintList(tint);
        }
    }

    /**
     * @see #getSupportBackgroundTintMode()
     */
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundHelper != null) {
            backgroundHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    /**
     * Applies a tint to the compound drawables.
     *
     * @param tint the tint to apply, may be {@code null} to clear tint
     * @see #getSupportCompoundDrawablesTintList()
     * @see #setSupportCompoundDrawablesTintMode(PorterDuff.Mode)
     */
    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        // Storing the tint does not redraw anything, so tints are reapplied at once.
        compoundHelper.setCompoundDrawablesTintList(tint);
        compoundHelper.applyCompoundDrawablesTints();
    }

    /**
     * Specifies the blending mode used to apply the tint specified by {@link
     * #setSupportCompoundDrawablesTintList(ColorStateList)} to the compound drawables.
     *
     * @param tintMode the blending mode used to apply the tint, may be {@code null} to clear tint
     * @see #getSupportCompoundDrawablesTintMode()
     * @see #setSupportCompoundDrawablesTintList(ColorStateList)
     */
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        compoundHelper.setCompoundDrawablesTintMode(tintMode);
        compoundHelper.applyCompoundDrawablesTints();
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (compoundHelper != null) {
            // The helper runs after super so it sees the new appearance.
            compoundHelper.onSetTextAppearance(context, resId);
        }
    }
}
