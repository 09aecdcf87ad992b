/*
 * A list adapter serving two screens, chosen by the mode byte the constructor sets: 0 for
 * ExceptionsActivity, 1 for WordsActivity. onCreateViewHolder builds the row views in code,
 * onBindViewHolder fills them from the items list, and getItemCount sizes the list. In mode 0 each
 * row shows an icon, two text lines and a checkbox that reflects the store's volumeKeyExceptions;
 * icons are cached in the activity's itemMap and loaded by a coroutine when missing. In mode 1
 * each bind clears the row and rebuilds its children: an info view plus at most one trailing
 * delete button, switch or row click handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.util.HashMap;
import java.util.List;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.ExceptionsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class DictationListAdapter extends WordsAdapterBase {
    public final BaseActivity activity;
    /**
     * Starts empty, so mode 0 shows no rows and mode 1 shows one placeholder row until a list is
     * assigned.
     */
    public List items = EmptyLists.EMPTY;
    /**
     * Every switch below treats 0 as the exceptions screen and any other value as the words
     * screen.
     */
    public final byte mode;

    public DictationListAdapter(ExceptionsActivity exceptionsActivity) {
        this.mode = (byte) 0;
        this.activity = exceptionsActivity;
    }

    public DictationListAdapter(WordsActivity wordsActivity) {
        this.mode = (byte) 1;
        this.activity = wordsActivity;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                // Mode 1 reports at least one row so an empty list still has a slot for the
                // empty-words message: 3 items give 3, 0 items give 1.
                return Math.max(this.items.size(), 1);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderRecord viewHolderRecord, int i) {
        View view;
        switch (this.mode) {
            case 0:
                ExceptionViewHolder exceptionViewHolder = (ExceptionViewHolder) viewHolderRecord;
                ItemEntry itemEntry = (ItemEntry) this.items.get(i);
                exceptionViewHolder.title.setText(itemEntry.text);
                exceptionViewHolder.subtitle.setText(itemEntry.word);
                CheckBoxView checkBoxView = exceptionViewHolder.checkBox;
                ExceptionsActivity exceptionsActivity = (ExceptionsActivity) this.activity;
                PrefsStore settingsStore2 = exceptionsActivity.store;
                // requireField gets the field's name, and if it returns, throwing null raises a
                // NullPointerException, so binding never goes on without a store.
                if (settingsStore2 == null) {
                    Checks.requireField("store");
                    throw null;
                }
                // The box is checked when the item's word is in the current volumeKeyExceptions
                // set.
                checkBoxView.setChecked(settingsStore2.currentSettings().volumeKeyExceptions.contains(itemEntry.word));
                ImageView imageView = exceptionViewHolder.icon;
                String str = itemEntry.word;
                // The ImageView is tagged with the word it was last bound to, and the tag stays on
                // the view when the holder is recycled.
                imageView.setTag(str);
                HashMap itemMap = exceptionsActivity.itemMap;
                // A cached bitmap is shown at once; when the word is not a key the lookup yields
                // null, which clears any image left from an earlier binding.
                imageView.setImageBitmap((Bitmap) itemMap.get(str));
                // The load starts only when the key is absent, so a word already stored with a
                // null bitmap is not fetched again; the icon is requested at 40 dp converted to
                // pixels.
                if (!itemMap.containsKey(str)) {
                    int dpToPx = CommonUtils.dpToPx(exceptionsActivity, 40);
                    CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(exceptionsActivity), null, null, new IconLoader(exceptionsActivity, str, imageView, dpToPx, null), 3);
                }
                View view2 = exceptionViewHolder.itemView;
                // A new listener is made on each bind so it carries the current holder, activity
                // and item rather than those of a position bound earlier.
                RowClickListener rowClickListener = new RowClickListener((byte) 0);
                rowClickListener.holder = exceptionViewHolder;
                rowClickListener.activity = exceptionsActivity;
                rowClickListener.item = itemEntry;
                VarHandle.storeStoreFence();
                view2.setOnClickListener(rowClickListener);
                return;
            default:
                WordsActivity wordsActivity = (WordsActivity) this.activity;
                LinearLayout linearLayout = (LinearLayout) viewHolderRecord.itemView;
                // The same LinearLayout can hold the empty message or a word row, so each bind
                // removes old children and undoes any click listener, clickability and background
                // that an earlier bind set.
                linearLayout.removeAllViews();
                linearLayout.setOnClickListener(null);
                linearLayout.setClickable(false);
                linearLayout.setBackground(null);
                // An empty list means this is the single placeholder row from getItemCount, so the
                // index is not used and the empty-words message is shown.
                if (this.items.isEmpty()) {
                    String string = wordsActivity.getString(R.string.words_empty);
                    string.getClass();
                    view = CommonUtils.createInfoView(wordsActivity, string, null);
                    view.setPadding(0, 0, 0, 0);
                } else {
                    WordItem wordItem = (WordItem) this.items.get(i);
                    String title = wordItem.title;
                    Boolean bool = wordItem.checked;
                    String deleteLabel = wordItem.deleteLabel;
                    String subtitle = wordItem.subtitle;
                    // An empty subtitle is passed as null rather than as an empty string.
                    LinearLayout createInfoView = CommonUtils.createInfoView(wordsActivity, title, subtitle.length() == 0 ? null : subtitle);
                    createInfoView.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 gives the info view all horizontal space left over by
                    // the trailing control.
                    createInfoView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    // Child 1 of the info view is taken as the subtitle; the two-line limit is
                    // applied only when that child exists and is a TextView.
                    View childAt = createInfoView.getChildAt(1);
                    TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
                    if (textView != null) {
                        textView.setMaxLines(2);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    linearLayout.addView(createInfoView);
                    ModelItem modelItem = wordItem.model;
                    // The trailing control is picked in a fixed order: a delete button when
                    // deleteLabel is set, else a switch when both checked and model are set, else
                    // a clickable row for a model of kind USER; each branch returns, so a row gets
                    // at most one of them.
                    if (deleteLabel != null) {
                        ImageButton imageButton = new ImageButton(linearLayout.getContext());
                        imageButton.setImageResource(android.R.drawable.ic_menu_delete);
                        imageButton.setBackgroundResource(CommonUtils.getSelectableBackground(wordsActivity));
                        // The delete label is passed as a format argument to the content
                        // description string.
                        imageButton.setContentDescription(wordsActivity.getString(R.string.words_delete_desc, deleteLabel));
                        ViewClickHandler viewClickHandler = new ViewClickHandler((byte) 6);
                        viewClickHandler.host = wordsActivity;
                        viewClickHandler.payload = wordItem;
                        VarHandle.storeStoreFence();
                        imageButton.setOnClickListener(viewClickHandler);
                        linearLayout.addView(imageButton);
                        return;
                    }
                    if (bool != null && modelItem != null) {
                        SwitchView switchView = new SwitchView(linearLayout.getContext());
                        // bool is non-null here by the check above, so unboxing it cannot fail.
                        switchView.setChecked(bool);
                        switchView.setContentDescription(wordItem.title);
                        CheckedChangeListener checkedChangeListener = new CheckedChangeListener();
                        checkedChangeListener.activity = wordsActivity;
                        checkedChangeListener.model = modelItem;
                        VarHandle.storeStoreFence();
                        switchView.setOnCheckedChangeListener(checkedChangeListener);
                        linearLayout.addView(switchView);
                        return;
                    }
                    // A null model yields null, which never equals USER, so such rows stay plain
                    // with no click handling.
                    if ((modelItem != null ? modelItem.kind : null) == RecognitionState.USER) {
                        linearLayout.setClickable(true);
                        linearLayout.setBackgroundResource(CommonUtils.getSelectableBackground(wordsActivity));
                        ViewClickHandler viewClickHandler2 = new ViewClickHandler((byte) 7);
                        viewClickHandler2.host = wordsActivity;
                        viewClickHandler2.payload = modelItem;
                        VarHandle.storeStoreFence();
                        linearLayout.setOnClickListener(viewClickHandler2);
                        return;
                    }
                    return;
                }
                // Only the empty-list branch gets here; the word-row branch adds its own views and
                // returns.
                linearLayout.addView(view);
                return;
        }
    }

    @Override
    public final ViewHolderRecord onCreateViewHolder(ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                // Builds a horizontal row of a 40 dp square icon, an info view that takes the
                // remaining width, and a checkbox.
                Context context = viewGroup.getContext();
                ImageView imageView = new ImageView(context);
                ExceptionsActivity exceptionsActivity = (ExceptionsActivity) this.activity;
                LinearLayout infoView = CommonUtils.createInfoView(exceptionsActivity, "", "");
                infoView.setPadding(CommonUtils.dpToPx(exceptionsActivity, 16), 0, CommonUtils.dpToPx(exceptionsActivity, 8), 0);
                infoView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                Object companion = CheckBoxView.Companion;
                Context checkBoxContext = viewGroup.getContext();
                CheckBoxView checkBoxView = new CheckBoxView(checkBoxContext, null);
                // The checkbox takes no clicks or focus itself, leaving the row as the single
                // touch and focus target.
                checkBoxView.setClickable(false);
                checkBoxView.setFocusable(false);
                Context rowContext = viewGroup.getContext();
                LinearLayout row = new LinearLayout(rowContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(CommonUtils.dpToPx(exceptionsActivity, 24), CommonUtils.dpToPx(exceptionsActivity, 8),
                        CommonUtils.dpToPx(exceptionsActivity, 16), CommonUtils.dpToPx(exceptionsActivity, 8));
                row.setLayoutParams(new ListLayoutParams(-1, -2));
                row.setClickable(true);
                row.setBackgroundResource(CommonUtils.getSelectableBackground(exceptionsActivity));
                int iconWidth = CommonUtils.dpToPx(exceptionsActivity, 40);
                int iconHeight = CommonUtils.dpToPx(exceptionsActivity, 40);
                row.addView(imageView, new LinearLayout.LayoutParams(iconWidth, iconHeight));
                row.addView(infoView);
                row.addView(checkBoxView);
                // Expose the row's checked state for accessibility through the checkbox
                row.setAccessibilityDelegate(new CheckableDelegate(checkBoxView, (byte) 1));
                // Children 0 and 1 of the info view are cast to TextView for title and subtitle;
                // getClass throws a NullPointerException if a child is missing, and a cast fails
                // if a child is not a TextView.
                View titleChild = infoView.getChildAt(0);
                titleChild.getClass();
                TextView titleView = (TextView) titleChild;
                View subtitleChild = infoView.getChildAt(1);
                subtitleChild.getClass();
                TextView subtitleView = (TextView) subtitleChild;
                ExceptionViewHolder exceptionViewHolder = new ExceptionViewHolder(row);
                exceptionViewHolder.icon = imageView;
                exceptionViewHolder.title = titleView;
                exceptionViewHolder.subtitle = subtitleView;
                exceptionViewHolder.checkBox = checkBoxView;
                VarHandle.storeStoreFence();
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                subtitleView.setMaxLines(1);
                // The subtitle is ellipsized in the middle, keeping both its start and end in
                // view.
                subtitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                return exceptionViewHolder;
            }
            default: {
                // Mode 1 creates only an empty padded horizontal row; its children are added on
                // each bind.
                Context context = viewGroup.getContext();
                LinearLayout row = new LinearLayout(context);
                WordsActivity wordsActivity = (WordsActivity) this.activity;
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(CommonUtils.dpToPx(wordsActivity, 24), CommonUtils.dpToPx(wordsActivity, 10),
                        CommonUtils.dpToPx(wordsActivity, 16), CommonUtils.dpToPx(wordsActivity, 10));
                row.setLayoutParams(new ListLayoutParams(-1, -2));
                return new LinearLayoutWrapper(row);
            }
        }
    }
}
