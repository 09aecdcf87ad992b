/*
 * Builds an about screen in code: a header and a version row, then, for each pair in licenses, a
 * section title and the full text of a raw resource in a small, monospaced, selectable view whose
 * web links are made clickable. Everything sits in one column inside a scroll view with window
 * insets applied.
 */
package kz.ralvanix.diktant.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

import kz.ralvanix.diktant.R;
import unnamed.BaseActivity;
import unnamed.CompatUtils;
import unnamed.DpUtils;
import unnamed.Encodings;
import unnamed.ListBuilders;
import unnamed.MatchUtils;
import unnamed.StreamUtils;
import unnamed.ValuePair;

/**
 * Shows the app version and the licence texts stored as raw resources.
 */
public final class LicensesActivity extends BaseActivity {
    /**
     * Each pair holds a title string resource and the raw resource with the licence text, shown in
     * this order.
     */
    public static final List licenses = ListBuilders.listOf(new ValuePair[]{MatchUtils.pairOf(R.string.licenses_sherpa_onnx, R.raw.license_sherpa_onnx), MatchUtils.pairOf(R.string.licenses_llama_cpp, R.raw.license_llama_cpp), MatchUtils.pairOf(R.string.licenses_onnxruntime, R.raw.license_onnxruntime)});

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The whole body is wrapped so that checked exceptions from reading or closing streams
        // leave unchanged through sneakyThrow.
        try {
            super.onCreate(savedInstanceState);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.addView(DpUtils.header(this, R.string.licenses_about_title));
            page.addView(DpUtils.listRow(this, getString(R.string.licenses_version, "1.3.5"), null));

            for (Object element : licenses) {
                ValuePair license = (ValuePair) element;
                int titleRes = ((Number) license.first).intValue();
                int textRes = ((Number) license.second).intValue();
                page.addView(DpUtils.sectionTitle(this, titleRes));
                InputStream open = getResources().openRawResource(textRes);
                String licenseText;
                try {
                    // The resource is read completely into memory and decoded with
                    // Encodings.textCharset.
                    licenseText = new String(StreamUtils.readBytes(open), Encodings.textCharset);
                } catch (Throwable th) {
                    // On failure the stream is closed through closeFinally, which receives the
                    // original throwable, and that throwable is rethrown; on success the explicit
                    // close below runs.
                    try {
                        throw th;
                    } finally {
                        CompatUtils.closeFinally(open, th);
                    }
                }
                open.close();

                TextView licenseView = new TextView(this);
                licenseView.setText(licenseText);
                licenseView.setTextSize(12.0f);
                licenseView.setTypeface(Typeface.MONOSPACE);
                licenseView.setTextColor(DpUtils.resolveColor(this, android.R.attr.textColorSecondary));
                licenseView.setPadding(DpUtils.dp(this, 24), 0, DpUtils.dp(this, 24), DpUtils.dp(this, 8));
                licenseView.setTextIsSelectable(true);
                // Mask 1 is Linkify.WEB_URLS, so only web addresses become links.
                Linkify.addLinks(licenseView, 1);
                page.addView(licenseView);
            }

            ScrollView scrollView = new ScrollView(this);
            scrollView.setBackgroundColor(DpUtils.resolveColor(this, android.R.attr.colorBackground));
            scrollView.addView(page);
            MatchUtils.applyWindowInsets(scrollView);
            setContentView(scrollView);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from close()) unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
