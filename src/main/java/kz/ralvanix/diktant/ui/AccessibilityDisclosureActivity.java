package kz.ralvanix.diktant.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kz.ralvanix.diktant.R;
import unnamed.ActionButton;
import unnamed.BaseActivity;
import unnamed.CommonUtils;
import unnamed.DisclosureClickListener;
import unnamed.DpUtils;
import unnamed.MatchUtils;
import unnamed.PrefsStore;

/**
 * The prominent disclosure shown before the accessibility service is turned on: what the service
 * does, with accept and reject buttons. Accept stores the acceptance and returns RESULT_OK.
 */
public final class AccessibilityDisclosureActivity extends BaseActivity {
    public static int DEFAULT_CODE;

    public boolean accepted;
    public PrefsStore settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsStore = PrefsStore.profileInstallerManager.getInstaller(this);
        Log.i("Diktant", "disclosure shown step=" + getIntent().getIntExtra("step", -1));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(DpUtils.header(this, R.string.onboarding_disclosure_title));
        page.addView(DpUtils.listRow(this, getString(R.string.accessibility_service_description),
                getString(R.string.disclosure_body)));
        ActionButton accept = CommonUtils.createButton(this, R.string.disclosure_accept, 8);
        DisclosureClickListener onAccept = new DisclosureClickListener((byte) 0);
        onAccept.activity = this;
        accept.setOnClickListener(onAccept);
        page.addView(accept);
        ActionButton reject = CommonUtils.createButton(this, R.string.disclosure_reject, 24);
        DisclosureClickListener onReject = new DisclosureClickListener((byte) 1);
        onReject.activity = this;
        reject.setOnClickListener(onReject);
        page.addView(reject);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(page);
        MatchUtils.applyWindowInsets(scrollView);
        setContentView(scrollView);
    }

    /** Leaves without storing anything; the caller sees RESULT_CANCELED. */
    public final void rejectDisclosure() {
        accepted = false;
        Log.i("Diktant", "disclosure accepted=false");
        setResult(RESULT_CANCELED);
        finish();
    }
}
