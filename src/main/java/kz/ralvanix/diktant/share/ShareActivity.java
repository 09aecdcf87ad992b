package kz.ralvanix.diktant.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kz.ralvanix.diktant.R;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.CommonUtils;
import unnamed.CompatUtils;
import unnamed.ComponentUtils;
import unnamed.DpUtils;
import unnamed.MatchUtils;
import unnamed.NavigationClickListener;
import unnamed.ShareActionRunnable;
import unnamed.ShareImporter;
import unnamed.ShareRecordingContinuationKt;
import unnamed.ShareStarted;
import unnamed.StateObserver;

/**
 * Receives a shared audio or video file, starts its import through ShareImporter and shows the
 * importer's states (StateObserver(1)): status, the text, cancel while running, and copy, share
 * and close once done.
 */
public final class ShareActivity extends BaseActivity {
    public static int ZERO;
    public static int DEFAULT_CODE;

    public View primaryButton;
    public View actionsLayout;
    public String pendingText = "";
    public TextView bodyText;
    public TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(DpUtils.header(this, R.string.result_title));
        infoText = new TextView(this);
        bodyText = new TextView(this);
        bodyText.setTextIsSelectable(true);
        for (TextView text : new TextView[]{infoText, bodyText}) {
            text.setPadding(DpUtils.dp(this, 24), DpUtils.dp(this, 8), DpUtils.dp(this, 24), DpUtils.dp(this, 8));
            page.addView(text);
        }
        primaryButton = button(R.string.history_selection_cancel, 0);
        page.addView(primaryButton);
        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.addView(button(R.string.history_copy, 1));
        actions.addView(button(R.string.share, 2));
        actions.addView(button(R.string.share_close, 3));
        actionsLayout = actions;
        page.addView(actions);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(page);
        MatchUtils.applyWindowInsets(scrollView);
        setContentView(scrollView);

        StateObserver observer = new StateObserver((byte) 1);
        observer.activity = this;
        CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null,
                (scope, continuation) -> ShareImporter.INSTANCE.getState().collect(observer,
                        (kotlin.coroutines.Continuation) continuation), 3);
        Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        if (uri == null) {
            uri = getIntent().getData();
        }
        if (savedInstanceState == null && uri != null) {
            Uri shared = uri;
            // The shared type (e.g. audio/mpeg) is the type asked of the provider.
            String type = getIntent().getType() != null ? getIntent().getType() : "*/*";
            ShareImporter.INSTANCE.getProgressChannel().setValue(ShareStarted.INSTANCE);
            // Started lazily, so the job is stored before its result can be published.
            Job job = CompatUtils.launchCoroutine(ShareImporter.INSTANCE.getScope(), null, CoroutineStart.LAZY,
                    (scope, continuation) -> ShareRecordingContinuationKt.shareRecording(ShareImporter.INSTANCE,
                            getApplicationContext(), shared, type, (kotlin.coroutines.Continuation) continuation), 1);
            ShareImporter.INSTANCE.setJob(job);
            job.start();
        }
    }

    private Button button(int textRes, int mode) {
        Button button = CommonUtils.createButton(this, textRes, 0);
        ShareActionRunnable action = new ShareActionRunnable((byte) mode);
        action.activity = this;
        NavigationClickListener onClick = new NavigationClickListener((byte) 5);
        onClick.callback = (ClickAction) action;
        button.setOnClickListener(onClick);
        return button;
    }

    /** Shows one state of the import (ShareJob.State); StateObserver(1) does the drawing. */
    public final void show(Object state) {
        StateObserver observer = new StateObserver((byte) 1);
        observer.activity = this;
        observer.emit(state, null);
    }
}
