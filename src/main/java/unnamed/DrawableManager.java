/*
 * Holds one shared DrawableManager whose tint cache is set up once, with six groups of framework
 * drawable ids used for tint lookups. getInstance creates it on first use, and every static entry
 * point locks on the class, so the singleton is built only once. Drawable lookups delegate to the
 * cache while holding the instance's lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;
import kz.ralvanix.diktant.R;

public final class DrawableManager {
    public static DrawableManager INSTANCE;
    /**
     * SRC_IN keeps the drawable's shape and replaces its colours with the tint colour.
     */
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public VectorTintCache cache;

    public static synchronized DrawableManager getInstance() {
        // Both this check and initialize run under the class lock, so concurrent first calls build
        // only one instance.
        if (INSTANCE == null) {
            initialize();
        }
        return INSTANCE;
    }

    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        return VectorTintCache.createColorFilter(color, mode);
    }

    public static synchronized void initialize() {
        // The repeated null check makes a direct call to initialize harmless once the instance
        // already exists.
        if (INSTANCE == null) {
            DrawableManager manager = new DrawableManager();
            INSTANCE = manager;
            manager.cache = VectorTintCache.create();
            VectorTintCache cache = INSTANCE.cache;
            // Drawable resource ids grouped for the tint lookups
            TintResourceIds tintResourceIds = new TintResourceIds();
            tintResourceIds.group1 = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
            tintResourceIds.group2 = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
            tintResourceIds.group3 = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
            tintResourceIds.group4 = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
            tintResourceIds.group5 = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
            tintResourceIds.group6 = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
            // The fence orders the writes to the six arrays before the holder is published to the
            // cache.
            VarHandle.storeStoreFence();
            // The holder is assigned under the cache's own lock, so other code that locks the
            // cache sees a complete set of groups.
            synchronized (cache) {
                cache.resourceIds = tintResourceIds;
            }
        }
    }

    /**
     * Synchronized on this manager, so lookups through one instance run one at a time.
     */
    public final synchronized Drawable getDrawable(Context context, int i) {
        return this.cache.getDrawable(context, i);
    }
}
