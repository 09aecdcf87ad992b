package kz.ralvanix.diktant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kz.ralvanix.diktant.R;
import unnamed.BackgroundTaskCoroutine;
import unnamed.BaseActivity;
import unnamed.CommonUtils;
import unnamed.CompatUtils;
import unnamed.ComponentUtils;
import unnamed.DiagnosticsToggleContinuationKt;
import unnamed.DpUtils;
import unnamed.MatchUtils;

/**
 * The diagnostics screen: the report that BackgroundTaskCoroutine kind 1 builds, a check box that
 * rebuilds it with the log details kept, and copy and share buttons.
 */
public final class DiagnosticsActivity extends BaseActivity {
    private final Ref.ObjectRef<Boolean> keepDetails = new Ref.ObjectRef<>();
    private final Ref.ObjectRef<CharSequence> report = new Ref.ObjectRef<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(DpUtils.header(this, R.string.about_diagnostics_title));
        CheckBox details = new CheckBox(this);
        details.setText(R.string.diagnostics_keep_details);
        Button copy = CommonUtils.createButton(this, R.string.history_copy, 0);
        Button share = CommonUtils.createButton(this, R.string.share, 8);
        TextView status = new TextView(this);
        status.setTextIsSelectable(true);
        status.setPadding(DpUtils.dp(this, 24), 0, DpUtils.dp(this, 24), DpUtils.dp(this, 24));
        copy.setOnClickListener(v -> CommonUtils.copyToClipboard(this, String.valueOf(report.element), R.string.dialog_text_copied));
        share.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, String.valueOf(report.element)), null)));
        details.setOnCheckedChangeListener((box, checked) -> toggle(copy, share, details, status, checked));
        page.addView(details);
        page.addView(copy);
        page.addView(share);
        page.addView(status);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(page);
        MatchUtils.applyWindowInsets(scrollView);
        setContentView(scrollView);
        toggle(copy, share, details, status, false);
    }

    private void toggle(Button copy, Button share, CheckBox details, TextView status, boolean target) {
        CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null,
                (scope, continuation) -> DiagnosticsToggleContinuationKt.toggleDiagnostics(this, keepDetails, copy, share,
                        details, report, status, target, (kotlin.coroutines.Continuation) continuation), 3);
    }

    /** Builds the report, log details kept when enabled; called off the main thread. */
    public final CharSequence setEnabled(Boolean enabled) throws InterruptedException {
        return (CharSequence) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new BackgroundTaskCoroutine(this, enabled, (byte) 1));
    }
}
