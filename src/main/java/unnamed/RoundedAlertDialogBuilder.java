/*
 * Builds alert dialogs whose window background is a themed rounded shape inset from the window
 * edges. The constructor resolves the dialog theme, then reads the insets and background color
 * from the alert dialog style and prepares the shape. create then builds the dialog through
 * DialogBuilder, matches the shape's elevation to the decor view and installs it as an inset
 * background with a touch listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.view.ViewConfiguration;
import android.view.Window;

import java.lang.invoke.VarHandle;
import java.util.WeakHashMap;
import kz.ralvanix.diktant.R;

public final class RoundedAlertDialogBuilder extends DialogBuilder {
    /**
     * Rounded filled shape, built once in the constructor and reused by every create call.
     */
    public final ShapeLayer background;
    /**
     * Pixel margins around the shape, already swapped for right-to-left layouts; create uses them
     * for the inset drawable and the listener offsets.
     */
    public final Rect insets;

    public RoundedAlertDialogBuilder(Context context) {
        // Both helpers resolve materialAlertDialogTheme separately; when it is unresolved, the
        // theme id passed on is 0.
        super(dialogContext(context), dialogTheme(context));

        Context ctx = ((AlertParams) params).context;
        Resources.Theme theme = ctx.getTheme();

        int[] textAppearanceAttrs = new int[0];
        Checks.checkCompatibleTheme(ctx, null, R.attr.alertDialogStyle, R.style.Diktant_AlertDialog);
        int[] dialogAttrs = Styleables.alertDialog;
        Checks.checkTextAppearance(ctx, null, dialogAttrs, R.attr.alertDialogStyle, R.style.Diktant_AlertDialog, textAppearanceAttrs);
        TypedArray attrs = ctx.obtainStyledAttributes(null, dialogAttrs, R.attr.alertDialogStyle, R.style.Diktant_AlertDialog);
        // Each inset falls back to its own dimension resource when the style sets no value; index
        // 2 pairs with start, 3 with top, 1 with end and 0 with bottom.
        int left = attrs.getDimensionPixelSize(2, ctx.getResources().getDimensionPixelSize(R.dimen.dialog_background_inset_start));
        int top = attrs.getDimensionPixelSize(3, ctx.getResources().getDimensionPixelSize(R.dimen.dialog_background_inset_top));
        int right = attrs.getDimensionPixelSize(1, ctx.getResources().getDimensionPixelSize(R.dimen.dialog_background_inset_end));
        int bottom = attrs.getDimensionPixelSize(0, ctx.getResources().getDimensionPixelSize(R.dimen.dialog_background_inset_bottom));
        // Recycled before the attributes are obtained again for the color, since a TypedArray
        // can't be used after recycle.
        attrs.recycle();
        // Swap the horizontal insets for right-to-left layouts
        if (ctx.getResources().getConfiguration().getLayoutDirection() == 1) {
            // For example, start 24 and end 16 become left 16 and right 24, since 1 is the
            // right-to-left direction constant.
            int swap = right;
            right = left;
            left = swap;
        }
        insets = new Rect(left, top, right, bottom);

        // The theme's surface color is only the fallback; index 4 of the style overrides it.
        int defaultBackground = ComponentUtils.getThemeColor(ctx, R.attr.colorSurface, RoundedAlertDialogBuilder.class.getCanonicalName());
        TypedArray backgroundAttrs = ctx.obtainStyledAttributes(null, dialogAttrs, R.attr.alertDialogStyle, R.style.Diktant_AlertDialog);
        int backgroundColor = backgroundAttrs.getColor(4, defaultBackground);
        backgroundAttrs.recycle();

        ShapeLayer shapeLayer = new ShapeLayer(ctx, R.attr.alertDialogStyle, R.style.Diktant_AlertDialog);
        shapeLayer.initElevationOverlay(ctx);
        shapeLayer.setFillColor(ColorStateList.valueOf(backgroundColor));

        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
        float cornerRadius = typedValue.getDimension(((AlertParams) params).context.getResources().getDisplayMetrics());
        // Type 5 is TypedValue.TYPE_DIMENSION; a non-dimension value or a negative radius leaves
        // the style's own shape untouched, and otherwise all four corners get the same fixed
        // radius.
        if (typedValue.type == 5 && cornerRadius >= 0.0f) {
            ShapeModelBuilder shapeBuilder = shapeLayer.state.shapeModel.toBuilder();
            shapeBuilder.topLeft = new FixedCornerSize(cornerRadius);
            shapeBuilder.topRight = new FixedCornerSize(cornerRadius);
            shapeBuilder.bottomRight = new FixedCornerSize(cornerRadius);
            shapeBuilder.bottomLeft = new FixedCornerSize(cornerRadius);
            shapeLayer.setShapeAppearanceModel(shapeBuilder.build());
        }
        background = shapeLayer;
    }

    /** The dialog context: the Material overlay, wrapped in the alert dialog theme when one resolves. */
    private static Context dialogContext(Context context) {
        // A missing attribute yields overlay 0, and the styled context is then returned without a
        // further theme wrapper.
        TypedValue alertDialogThemeAttr = MathUtils.resolveAttribute(context, R.attr.materialAlertDialogTheme);
        int overlayTheme;
        if (alertDialogThemeAttr == null) {
            overlayTheme = 0;
        } else {
            overlayTheme = alertDialogThemeAttr.data;
        }
        Context finalContext = ComponentUtils.wrapWithStyle(context, null, R.attr.alertDialogStyle, R.style.Diktant_AlertDialog);
        Context dialogContext = overlayTheme != 0 ? new ContextThemeWrapper(finalContext, overlayTheme) : finalContext;
        return dialogContext;
    }

    private static int dialogTheme(Context context) {
        TypedValue alert2 = MathUtils.resolveAttribute(context, R.attr.materialAlertDialogTheme);
        return alert2 == null ? 0 : alert2.data;
    }

    @Override
    public final AppDialog create() {
        AppDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();

        ShapeLayer shapeLayer = background;
        if (shapeLayer != null) {
            WeakHashMap viewMap = ViewHelper.viewMap;
            shapeLayer.setElevation(ViewApiHelper.getElevation(decorView));
        }
        // InsetDrawable keeps the visible shape the inset distance inside the window bounds.
        window.setBackgroundDrawable(new InsetDrawable(shapeLayer, insets.left, insets.top, insets.right, insets.bottom));

        OutsideTouchListener listener = new OutsideTouchListener();
        listener.delegate = dialog;
        listener.offsetX = insets.left;
        listener.offsetY = insets.top;
        ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
        // The fence orders the listener's field writes before the view receives it.
        VarHandle.storeStoreFence();
        decorView.setOnTouchListener(listener);

        return dialog;
    }

    /**
     * Unlike the other setters it returns nothing, so it can't be chained; the text is resolved at
     * once from the params context.
     */
    public final void setMessage(int message) {
        AlertParams alertParams = (AlertParams) params;
        alertParams.message = alertParams.context.getText(message);
    }

    public final RoundedAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        AlertParams alertParams = (AlertParams) params;
        alertParams.negativeButtonText = alertParams.context.getText(textId);
        alertParams.negativeButtonListener = listener;
        return this;
    }

    public final RoundedAlertDialogBuilder setTitle(int title) {
        AlertParams alertParams = (AlertParams) params;
        alertParams.title = alertParams.context.getText(title);
        return this;
    }
}
