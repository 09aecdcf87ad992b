/*
 * Shows an adapter-backed drop-down list in a popup window anchored to a view. The constructor
 * reads the offsets and background from style attributes and creates the popup and its helper
 * listeners. show builds the list on first use and measures it within the height from
 * PopupPositioner.measureContentHeight. It then either updates the open popup or sizes it and
 * shows it as a drop-down. dismiss discards the list so the next show rebuilds it, and setAdapter2
 * keeps a single data observer on the current adapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import java.lang.invoke.VarHandle;

public class ListPopup implements ListPopupApi {

    public final Context context;

    public ListAdapter adapter;

    public final PopupWindowBase popupWindow;

    public DropDownList dropDownList;

    public int horizontalOffset;

    public int verticalOffset;

    /**
     * Fixed at -2 (wrap content), so show sizes the popup to the measured list.
     */
    public final int height;

    /**
     * -2 means wrap content and -1 match parent; any other value is an outer pixel width,
     * including background padding when set through setWidth.
     */
    public int width;

    /**
     * Passed to PopupUtils.setEpicenter on each new show and may be null.
     */
    public Rect epicenterBounds;

    /**
     * True once the style supplied a nonzero offset or setVerticalOffset ran. Otherwise show
     * replaces verticalOffset with the negated top padding of the background.
     */
    public boolean verticalOffsetSet;

    public int gravity;

    public final Handler handler;

    public final Rect tempRect;

    public AdapterView.OnItemClickListener itemClickListener;

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public final PopupRunnable showRunnable;

    public final PopupRunnable hideRunnable;

    public final TouchInterceptor touchInterceptor;

    public final ScrollListener scrollListener;

    public boolean overlapAnchor;

    public boolean overlapAnchorSet;

    public final int maxHeight;

    /**
     * 1002 matches WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL and is applied on every
     * show.
     */
    public final short layoutType;

    /**
     * A modal popup builds a list that does not hijack focus and skips posting showRunnable.
     */
    public boolean modal;

    public View anchorView;

    public AdapterDataObserver adapterObserver;

    public ListPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super();
        this.height = -2;
        this.width = -2;
        this.layoutType = 1002;
        this.gravity = 0;
        this.maxHeight = Integer.MAX_VALUE;

        PopupRunnable hideTask = new PopupRunnable((byte) 1);
        hideTask.popup = this;
        // Orders the popup field write before the task is published; the listeners below use the
        // same pattern.
        VarHandle.storeStoreFence();
        this.hideRunnable = hideTask;
        TouchInterceptor interceptor = new TouchInterceptor();
        interceptor.owner = this;
        VarHandle.storeStoreFence();
        this.touchInterceptor = interceptor;
        ScrollListener listener = new ScrollListener();
        listener.owner = this;
        VarHandle.storeStoreFence();
        this.scrollListener = listener;

        PopupRunnable showTask = new PopupRunnable((byte) 0);
        showTask.popup = this;
        VarHandle.storeStoreFence();
        this.showRunnable = showTask;
        this.tempRect = new Rect();

        this.context = context;
        this.handler = new Handler(context.getMainLooper());

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, ListPopupStyles.STYLES, defStyleAttr, defStyleRes);

        // Index 0 of STYLES supplies the horizontal offset and index 1 the vertical one; both
        // default to 0 when absent.
        this.horizontalOffset = styledAttrs.getDimensionPixelOffset(0, 0);
        int verticalOffset = styledAttrs.getDimensionPixelOffset(1, 0);
        this.verticalOffset = verticalOffset;
        if (verticalOffset != 0) {
            this.verticalOffsetSet = true;
        }

        styledAttrs.recycle();

        PopupWindowBase popup = new PopupWindowBase(context, attrs, defStyleAttr, defStyleRes);
        TypedArray popupArray = context.obtainStyledAttributes(attrs, ListPopupStyles.POPUP_STYLES, defStyleAttr, defStyleRes);

        if (popupArray.hasValue(2)) {
            // The overlap flag is set on the popup only when the style defines it.
            PopupCompat.setOverlapAnchor(popup, popupArray.getBoolean(2, false));
        }

        // Without a resource id the drawable comes straight from the array, possibly null; with
        // one it is loaded through CompatUtils.
        if (!popupArray.hasValue(0) || popupArray.getResourceId(0, 0) == 0) {
            popup.setBackgroundDrawable(popupArray.getDrawable(0));
        } else {
            popup.setBackgroundDrawable(CompatUtils.loadDrawableCompat(context, 
                popupArray.getResourceId(0, 0)
            ));
        }

        popupArray.recycle();
        this.popupWindow = popup;
        // Mode 1 is PopupWindow.INPUT_METHOD_NEEDED.
        this.popupWindow.setInputMethodMode(1);
    }

    public DropDownList createDropDownList(Context context, boolean hijackFocus) {
        return new DropDownList(context, hijackFocus);
    }

    @Override
    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    public final int getHorizontalOffset() {
        return this.horizontalOffset;
    }

    @Override
    public final void show() {
        DropDownList dropDownList = this.dropDownList;
        PopupWindow popupWindow = this.popupWindow;
        Context context = this.context;

        if (dropDownList == null) {
            // true ^ modal equals !modal, so only a non-modal popup's list hijacks focus.
            dropDownList = this.createDropDownList(context, true ^ this.modal);
            this.dropDownList = dropDownList;
            dropDownList.setAdapter(this.adapter);
            dropDownList = this.dropDownList;
            dropDownList.setOnItemClickListener(this.itemClickListener);
            dropDownList.setFocusable(true);
            dropDownList.setFocusableInTouchMode(true);
            dropDownList = this.dropDownList;
            SelectionListener selectionListener = new SelectionListener();
            selectionListener.owner = this;
            VarHandle.storeStoreFence();
            dropDownList.setOnItemSelectedListener(selectionListener);
            this.dropDownList.setOnScrollListener(this.scrollListener);

            // A caller's selection listener replaces the internal SelectionListener that was set
            // just above.
            AdapterView.OnItemSelectedListener selectedListener = this.itemSelectedListener;
            if (selectedListener != null) {
                this.dropDownList.setOnItemSelectedListener(selectedListener);
            }
            popupWindow.setContentView(this.dropDownList);
        } else {
            ViewGroup contentView = (ViewGroup) popupWindow.getContentView();
        }

        Drawable background = popupWindow.getBackground();
        int verticalPadding = 0;

        Rect tempRect = this.tempRect;
        if (background != null) {
            // Example: background padding of 8 at the top and 8 at the bottom gives
            // verticalPadding 16. Unless an offset was set, it also gives verticalOffset -8, which
            // lifts the popup by the top padding.
            background.getPadding(tempRect);
            int top = tempRect.top;
            verticalPadding = top + tempRect.bottom;
            if (!this.verticalOffsetSet) {
                this.verticalOffset = -top;
            }
        } else {
            // No background means zero padding; tempRect is also read below for the horizontal
            // padding.
            tempRect.setEmpty();
        }

        int horizontalPadding = 0;

        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, which here asks the height measurement to
        // ignore bottom decorations.
        boolean ignoreBottomDecorations = popupWindow.getInputMethodMode() == 2;
        int maxHeight = PopupPositioner.measureContentHeight(
            popupWindow, this.anchorView, this.verticalOffset, ignoreBottomDecorations
        );

        int actualHeight;
        if (this.height == -1) {
            actualHeight = verticalPadding + maxHeight;
        } else {
            int widthSpec;

            // A wrap width measures at most the screen width less the background's side padding; a
            // match width measures exactly that; a pixel width measures exactly itself. Example: a
            // 1080 px screen with 4 px on each side gives 1072.
            switch (this.width) {
                case -2: {
                    horizontalPadding = tempRect.left + tempRect.right;
                    widthSpec = context.getResources().getDisplayMetrics().widthPixels - horizontalPadding;
                    widthSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.AT_MOST);
                } break;

                case -1: {
                    horizontalPadding = tempRect.left + tempRect.right;
                    widthSpec = context.getResources().getDisplayMetrics().widthPixels - horizontalPadding;
                    // 1073741824 is MeasureSpec.EXACTLY.
                    widthSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, 1073741824);
                } break;

                default: {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(this.width, 1073741824);
                } break;
            }

            int listContent = this.dropDownList.measureHeight(widthSpec, maxHeight);
            int secondHeight = 0;

            // An empty list measures 0 and gets no padding added, so the computed height stays 0.
            if (listContent > 0) {
                int topPadding = this.dropDownList.getPaddingTop();
                int bottomPadding = this.dropDownList.getPaddingBottom();
                secondHeight = topPadding + bottomPadding + verticalPadding;
            }

            actualHeight = listContent + secondHeight;
        }

        ignoreBottomDecorations = true;
        if (popupWindow.getInputMethodMode() != 2) {
            ignoreBottomDecorations = false;
        }
        PopupCompat.setWindowLayoutType(popupWindow, this.layoutType);

        int modalTopPadding;
        if (popupWindow.isShowing()) {
            // A showing popup whose anchor has left the window is left unchanged.
            if (!this.anchorView.isAttachedToWindow()) {
                return;
            }

            // Width for update: the anchor's width for wrap, -1 for match, otherwise the stored
            // width.
            switch (this.width) {
                case -2:
                {
                    horizontalPadding = this.anchorView.getWidth();
                } break;

                case -1:
                {
                    horizontalPadding = -1;
                } break;
                
                default:
                {
                    horizontalPadding = this.width;
                }
            }

            modalTopPadding = actualHeight;
            if (this.height == -1) {
                if (!ignoreBottomDecorations) {

                    modalTopPadding = -1;
                }

                switch (this.width) {
                    case -1: {
                        popupWindow.setWidth(-1);
                    } break;
                    default: {
                        popupWindow.setWidth(0);
                    } break;
                }

                if (ignoreBottomDecorations) {
                    actualHeight = 0;
                } else {
                    actualHeight = -1;
                }
                popupWindow.setHeight(actualHeight);

            } else if (this.height == -2) {
                modalTopPadding = actualHeight;
            } else {
                modalTopPadding = this.height;
            }

            popupWindow.setOutsideTouchable(true);
            // PopupWindow.update treats -1 as keeping the current size, so a match width or a
            // negative height leaves that dimension unchanged.
            popupWindow.update(
                this.anchorView,
                this.horizontalOffset,
                this.verticalOffset,
                horizontalPadding < 0 ? -1 : horizontalPadding,
                modalTopPadding < 0 ? -1 : modalTopPadding
            );
            return;
        }

        // First show: a wrap width follows the anchor's width, match stays -1 (match parent), and
        // a pixel width is used as is.
        switch (this.width) {
            case -2: {
                horizontalPadding = this.anchorView.getWidth();
            } break;
            
            case -1: {
                horizontalPadding = -1;
            } break;
            
            default: {
                horizontalPadding = this.width;
            } break;
        }

        switch (this.height) {
            case -2: {
                modalTopPadding = actualHeight;
            } break;

            case -1: {
                modalTopPadding = -1;
            } break;

            default: {
                modalTopPadding = this.height;
            } break;
        }

        popupWindow.setWidth(horizontalPadding);
        popupWindow.setHeight(modalTopPadding);
        PopupUtils.setClipToScreen(popupWindow, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(this.touchInterceptor);

        // Applies overlapAnchor only when overlapAnchorSet is true; otherwise the value from the
        // constructor's style stands.
        if (this.overlapAnchorSet) {
            PopupCompat.setOverlapAnchor(popupWindow, this.overlapAnchor);
        }

        PopupUtils.setEpicenter(popupWindow, this.epicenterBounds);
        popupWindow.showAsDropDown(this.anchorView, this.horizontalOffset, this.verticalOffset, this.gravity);
        // -1 clears any selection left from an earlier show.
        this.dropDownList.setSelection(-1);

        // Non-modal popups, and modal ones in touch mode, hide the list selection and request a
        // new layout.
        if (!this.modal || this.dropDownList.isInTouchMode()) {
            DropDownList dropDownListDrawable = this.dropDownList;
            if (dropDownListDrawable != null) {
                dropDownListDrawable.setListSelectionHidden(true);
                dropDownListDrawable.requestLayout();
            }
        }

        if (!this.modal) {
            // Posted through the main-looper handler, so it runs after show returns.
            this.handler.post(this.showRunnable);
        }
    }

    @Override
    public final void dismiss() {
        PopupWindow popup = this.popupWindow;

        popup.dismiss();
        // Dropping the content view and the list makes the next show build a fresh DropDownList
        // with the current adapter.
        popup.setContentView(null);
        this.dropDownList = null;
        this.handler.removeCallbacks(this.hideRunnable);
    }

    public final Drawable getBackground() {
        return popupWindow.getBackground();
    }

    public final void setBackgroundDrawable(Drawable background) {
        this.popupWindow.setBackgroundDrawable(background);
    }

    @Override
    public final DropDownList listView() {
        return this.dropDownList;
    }

    public final void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
        this.verticalOffsetSet = true;
    }

    public final void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    public final int getVerticalOffset() {
        // Reports 0 until the offset is marked as set, even if show derived one from the
        // background padding.
        if (!this.verticalOffsetSet) {
            return 0;
        }
        return this.verticalOffset;
    }

    public void setAdapter2(ListAdapter adapter) {
        AdapterDataObserver adapterDataObserver = this.adapterObserver;
        // The observer is created once and reused; on later calls it is moved from the previous
        // adapter to the new one.
        if (adapterDataObserver == null) {
            this.adapterObserver = new AdapterDataObserver(this);
        } else {
            Adapter previous = this.adapter;
            if (previous != null) {
                previous.unregisterDataSetObserver(adapterDataObserver);
            }
        }
        this.adapter = adapter;
        // A null adapter leaves the observer unregistered.
        if (adapter != null) {
            adapter.registerDataSetObserver(this.adapterObserver);
        }

        AbsListView dropDownList = this.dropDownList;
        // A list that is already built switches adapters at once; otherwise show applies the
        // adapter when it builds the list.
        if (dropDownList != null) {
            dropDownList.setAdapter(this.adapter);
        }
    }

    /**
     * Takes a content width and stores the outer width: with 4 px of padding on each side, 200
     * becomes 208. Without a background the value is stored unchanged.
     */
    public final void setWidth(int width) {
        PopupWindow popup = this.popupWindow;
        Drawable background = popup.getBackground();
        if (background != null) {
            Rect tempRect = this.tempRect;
            background.getPadding(tempRect);
            this.width = tempRect.left + tempRect.right + width;
        } else {
            this.width = width;
        }
    }
}
