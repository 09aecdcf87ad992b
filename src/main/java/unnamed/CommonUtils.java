/*
 * Collects static helpers used across the app, plus a few instance hooks with empty,
 * null-returning or throwing defaults for subclasses to override. The view builders lay out
 * titles, fields, step bars, buttons and info rows, sizing them with dpToPx and colouring them
 * with getThemeColor, so every screen uses the same spacing and theme colours. Thin wrappers reach
 * into the Job and thread context of a coroutine. System queries cover a permission plus app-op
 * check, accessibility-service detection and lookup of the emoji font provider. File work covers
 * SHA-256 hashing, pairing audio files with text files, and installProfile, which reads the
 * packaged profile assets, transcodes them, writes the device profile file and then stores a
 * timestamp through saveProfileTimestamp so later calls can skip the work.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.internal.ThreadContextKt;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.service.DictationAccessibilityService;

import sun.misc.Unsafe;

public abstract class CommonUtils {
    /**
     * Shared marker instances. Being static finals, every user compares against the same object.
     */
    public static final LiteralMatcher resumeToken = new LiteralMatcher("RESUME_TOKEN");
    public static final LiteralMatcher removedTask = new LiteralMatcher("REMOVED_TASK");
    public static final LiteralMatcher closedEmpty = new LiteralMatcher("CLOSED_EMPTY");

    public static final ByteTag byteTag29 = new ByteTag((byte) 29);
    public static final LiteralMatcher noThreadElements = new LiteralMatcher("NO_THREAD_ELEMENTS");

    public static final ByteMarker byteTag9 = new ByteMarker((byte) 9);
    public static final ByteMarker byteTag10 = new ByteMarker((byte) 10);
    public static final ByteMarker byteTag11 = new ByteMarker((byte) 11);

    /**
     * Throws UnsupportedOperationException here, so only an overriding subclass can turn a result
     * code and intent into a value.
     */
    public Object parseResult(int resultCode, Intent data) { throw new UnsupportedOperationException(); }

    public Intent buildIntent(BaseActivity activity, Object input) { throw new UnsupportedOperationException(); }

    public void onFontLoaded(Typeface typeface, boolean flag) {}

    /**
     * Starts the path at (0, size*fraction) with the angles 180 and 90, then draws a line. Because
     * sin(0) is 0 the end point is (size*fraction, 0). For example, fraction 0.5 and size 40 give
     * reset(0, 20, 180, 90) and lineTo(20, 0).
     */
    public void addArc(Path2 path2, float fraction, float size) {
        path2.reset(0.0f, size * fraction, 180.0f, 90.0f);
        double length = size;
        double scale = fraction;
        path2.lineTo((float) (1.0d * length * scale), (float) (Math.sin(Math.toRadians(0.0d)) * length * scale));
    }

    /** The same corner as addArc(Path2, ...), drawn into the tree's other shape path copy. */
    public void addArc(PathBuilder path, float fraction, float size) {
        path.reset(0.0f, size * fraction, 180.0f, 90.0f);
        path.lineTo(size * fraction, 0.0f);
    }

    public MultiHandler createCallback(BaseActivity baseActivity, Object input) {
        return null;
    }

    public void onDataLoaded(DiagnosticsStore diskInfoProvider) {}

    public void onError(Throwable error) {}

    public void onStatus(int status) {}

    /**
     * Throws the job's own cancellation exception once the context's Job is no longer active. A
     * context with no Job never throws, so callers can use it on any context.
     */
    public static final void ensureActive(CoroutineContext continuation3) {
        Job job = continuation3.get(Job.Key);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Does nothing when the context has no Job. Otherwise the cancellation passes to that Job with
     * the given exception as its cause.
     */
    public static final void cancel(CoroutineContext continuation3, CancellationException exception) {
        Job job = continuation3.get(Job.Key);
        if (job != null) {
            job.cancel(exception);
        }
    }

    public static final void cancelJob(CoroutineContext context, CancellationException exception) {
        cancel(context, exception);
    }

    public static final void restoreThreadContext(CoroutineContext continuation3, Object state) {
        ThreadContextKt.restoreThreadContext(continuation3, state);
    }

    public static final Object threadContextElements(CoroutineContext continuation3) {
        return ThreadContextKt.threadContextElements(continuation3);
    }

    public static final Object updateThreadContext(CoroutineContext continuation3, Object state) {
        return ThreadContextKt.updateThreadContext(continuation3, state);
    }

    /**
     * Large screen title in the primary text colour. Its top padding (48dp) is twice that of
     * section headers, which sets it apart at the top of a page.
     */
    public static final TextView createTitleView(BaseActivity activity, int textRes) {
        TextView textView = new TextView(activity);
        textView.setText(textRes);
        textView.setTextSize(32.0f);
        textView.setPadding(dpToPx(activity, 24), dpToPx(activity, 48), dpToPx(activity, 24), dpToPx(activity, 16));
        textView.setTextColor(getThemeColor(activity, android.R.attr.textColorPrimary));
        return textView;
    }

    /**
     * Builds the input layout with horizontal insets only, then puts a single-line edit field
     * inside it. Every text change is forwarded to function1 through the watcher. When
     * passwordToggle is set, the end icon mode is switched on.
     */
    public static final InputLayout createTextField(BaseActivity activity, int hintRes, String initialValue, boolean passwordToggle, Function1 function1) {
        InputLayout inputFieldLayout = new InputLayout(activity, R.attr.textInputStyle);
        inputFieldLayout.setHint(activity.getString(hintRes));
        inputFieldLayout.setPadding(dpToPx(activity, 24), 0, dpToPx(activity, 24), 0);

        if (passwordToggle) {
            inputFieldLayout.setEndIconMode(2);
        }

        EditField textInput = new EditField(inputFieldLayout.getContext());
        textInput.setSingleLine();
        textInput.setText(initialValue);
        TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter((byte) 1);
        textWatcherAdapter.onChange = function1;
        // Orders the write of the callback before the watcher is handed to the view, so no thread
        // can see the watcher without its callback.
        VarHandle.storeStoreFence();
        textInput.addTextChangedListener(textWatcherAdapter);
        inputFieldLayout.addView(textInput);

        return inputFieldLayout;
    }

    public static final TextView createSectionHeader(BaseActivity activity, int textRes) {
        TextView textView = new TextView(activity);
        textView.setText(textRes);
        textView.setTextSize(14.0f);
        // Keeps the current typeface family and only changes its style.
        textView.setTypeface(textView.getTypeface(), 1);
        textView.setTextColor(getThemeColor(activity, R.attr.colorPrimary));
        textView.setPadding(dpToPx(activity, 24), dpToPx(activity, 24), dpToPx(activity, 24), dpToPx(activity, 8));
        return textView;
    }

    /**
     * Resolves the theme attribute, following references, and returns its resource id. If the
     * theme lacks the attribute, the TypedValue keeps its initial id of 0.
     */
    public static final int getSelectableItemBackground(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }

    public static final int getSelectableBackground(Activity activity) {
        return getSelectableItemBackground(activity);
    }

    /** A bold coloured label over a group of rows: the section header. */
    public static final TextView createLabelView(BaseActivity activity, int textRes) {
        return createSectionHeader(activity, textRes);
    }

    /**
     * Streams the input through SHA-256 in 64 KiB chunks and returns the digest as lowercase hex,
     * two characters per byte and no separators. A 32-byte digest therefore gives 64 characters.
     */
    public static final String sha256Hex(InputStream stream, CancellationCheck cancellationCheck) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[65536];
        while (true) {
            // Checked before every read, so a cancelled caller stops within one chunk instead of
            // after the whole stream.
            cancellationCheck.ensureActive();
            int read = stream.read(buffer);
            // A read of -1 (end of stream) ends the loop, and so does a read of 0.
            if (read <= 0) {
                break;
            }
            digest.update(buffer, 0, read);
        }
        byte[] hash = digest.digest();
        StringBuilder builder = new StringBuilder();
        // The empty strings appended here and in the loop add nothing, so the output is the bare
        // hex digits.
        builder.append("");
        int count = 0;
        for (byte b : hash) {
            if (++count > 1) {
                builder.append("");
            }
            builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        builder.append("");
        return builder.toString();
    }

    // True when the state set is enabled and also focused, pressed or hovered.
    public static boolean isHighlightedState(int[] states) {
        boolean enabled = false;
        boolean active = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                active = true;
            }
        }
        return enabled && active;
    }

    /**
     * Builds a counter label ("step of 5") above a bar of five equal segments. Segments 1 to step
     * are filled with the primary colour and the rest with the outline colour. For step 2,
     * segments 1–2 are primary and 3–5 are outline.
     */
    public static final LinearLayout createStepIndicator(BaseActivity activity, int step) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx(activity, 24), dpToPx(activity, 16), dpToPx(activity, 24), dpToPx(activity, 8));
        TextView label = new TextView(linearLayout.getContext());
        label.setText(activity.getString(R.string.onboarding_step_counter, Integer.valueOf(step), Integer.valueOf(5)));
        label.setTextSize(13.0f);
        label.setTextColor(getThemeColor(activity, android.R.attr.textColorSecondary));
        linearLayout.addView(label);
        LinearLayout bar = new LinearLayout(linearLayout.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int index = 1; index < 6; index++) {
            View segment = new View(linearLayout.getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(dpToPx(activity, 2));
            drawable.setColor(getThemeColor(activity, index <= step ? R.attr.colorPrimary : R.attr.colorOutlineVariant));
            segment.setBackground(drawable);
            // Zero width with weight 1 lets the five segments share the bar width equally. Each is
            // 4dp tall.
            ViewGroup.MarginLayoutParams segmentParams = new LinearLayout.LayoutParams(0, dpToPx(activity, 4), 1.0f);
            // Only segments after the first get the 6dp gap, so the bar has no leading gap.
            if (index > 1) {
                segmentParams.setMarginStart(dpToPx(activity, 6));
            }
            bar.addView(segment, segmentParams);
        }
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, -2);
        barParams.topMargin = dpToPx(activity, 8);
        linearLayout.addView(bar, barParams);
        return linearLayout;
    }

    /**
     * Returns a Material button with 24dp side margins and 8dp top margin. The bottom margin is
     * the caller's value in dp.
     */
    public static final ActionButton createButton(BaseActivity activity, int textRes, int bottomMargin) {
        ActionButton button = new ActionButton(activity, null, R.attr.materialButtonStyle);
        button.setText(textRes);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(dpToPx(activity, 24), dpToPx(activity, 8), dpToPx(activity, 24), dpToPx(activity, bottomMargin));
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Tries an email app through a SENDTO intent with a mailto URI. When no app can handle it, a
     * long toast shows the address instead.
     */
    public static final void openSupportMail(Activity activity) {
        String address = activity.getString(R.string.support_email_address);
        try {
            activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:".concat(address))));
            Log.i("Diktant", "support mail opened");
        } catch (ActivityNotFoundException e) {
            Log.i("Diktant", "support mail no app");
            Toast.makeText(activity, address, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads one theme attribute as a colour, falling back to 0 when it is missing. The array must
     * be recycled after use, so the value is read before that.
     */
    public static final int getThemeColor(Activity activity, int attr) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    /**
     * Multiplies by the display density and truncates toward zero. At density 2.75, 24dp gives
     * 66px and 6dp gives 16.5, truncated to 16px.
     */
    public static final int dpToPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Accepts only positive size and step. The message names both values when they differ: size 0
     * with step 3 gives the "Both size 0 and step 3" text, while size 0 with step 0 gives only the
     * size text.
     */
    public static final void checkWindowSize(int size, int step) {
        if (size <= 0 || step <= 0) {
            String message = size != step ? "Both size " + size + " and step " + step + " must be greater than zero."
                    : "size " + size + " must be greater than zero.";
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns min below the range and max above it. For example, clamp(1.4, 0, 1) is 1 and
     * clamp(-2, 0, 1) is 0. The order of the tests means min wins if min > max.
     */
    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Puts plain text on the clipboard, labelled with the app name, then shows the given toast.
     */
    public static final void copyToClipboard(Activity activity, String text, int messageRes) {
        ClipData data = ClipData.newPlainText(activity.getString(R.string.app_name), text);
        ClipDescription description = data.getDescription();
        PersistableBundle extras = new PersistableBundle();
        // This description extra marks the clip as sensitive, so the system can hide its content
        // in clipboard previews.
        extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
        description.setExtras(extras);
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(data);
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns -1 when the ordinary permission check fails for this process, or when no package can
     * be found for the uid. It returns -2 when the permission's app op reports a mode other than
     * 0, and 0 otherwise, including permissions that map to no app op.
     */
    public static int checkPermissionOp(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        String op = PermissionUtils.permissionToOp(permission);
        if (op != null) {
            // A context without a package name falls back to the first package that shares this
            // uid. No such package means denial.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String currentPackage = context.getPackageName();
            int mode;
            // When the package is this app's own, the op is checked for the Binder calling uid
            // and, only if that passes, again for this uid. Any other package goes through the
            // proxy-op check instead.
            if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
                AppOpsManager manager = AppOpsUtils.getAppOpsManager(context);
                mode = AppOpsUtils.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = AppOpsUtils.checkOpNoThrow(manager, op, myUid, AppOpsUtils.getOpPackageName(context));
                }
            } else {
                mode = PermissionUtils.noteProxyOpNoThrow(PermissionUtils.getSystemService(context, AppOpsManager.class), op, packageName);
            }
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Wraps the callback, code and exception in a task and runs it on the given executor. The code
     * is narrowed to a byte, so values outside -128..127 wrap; 300 becomes 44.
     */
    public static void postAction(Executor executor, MultiHandler callback, int code, PackageManager.NameNotFoundException nameNotFoundException) {
        DispatchTask postTask = new DispatchTask((byte) 1);
        postTask.target = callback;
        postTask.code = (byte) code;
        postTask.arg = nameNotFoundException;
        // Publishes the task fields before the executor can run the task on another thread.
        VarHandle.storeStoreFence();
        executor.execute(postTask);
    }

    /**
     * Finds the first content provider for the emoji-font action that belongs to a system app. It
     * gathers that package's signing certificates into one set and builds a config for it. The
     * method returns null when there is no such provider or the package lookup fails.
     */
    public static EmojiConfig createEmojiConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        LinkUtils.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo providerInfo = null;
        while (it.hasNext()) {
            ProviderInfo candidate = it.next().providerInfo;
            if (candidate == null) {
                continue;
            }
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            // Only system-installed font providers are accepted.
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = candidate;
                break;
            }
        }
        android.provider.FontRequest fontConfig = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String providerPackage = providerInfo.packageName;
                Signature[] signatures = packageManager.getPackageInfo(providerPackage, 64).signatures;
                ArrayList<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // The font request expects a list of certificate sets, so the single set from this
                // package is wrapped in a one-element list.
                List certificateSets = Collections.singletonList(certificates);
                fontConfig = new android.provider.FontRequest(authority, providerPackage, "emojicompat-emoji-font", certificateSets);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (fontConfig == null) {
            return null;
        }
        EmojiConfigBuilder builder = new EmojiConfigBuilder();
        // The builder receives a fresh lock, the application context (not the caller's, which may
        // be short-lived), the font request and the default load strategy, and is published by the
        // fence before the config copies it.
        builder.lock = new Object();
        builder.context = context.getApplicationContext();
        builder.fontRequest = fontConfig;
        builder.loadStrategy = EmojiConfig.DEFAULTS;
        VarHandle.storeStoreFence();
        return new EmojiConfig(builder);
    }

    public static final CancellableContinuationImpl tryResume(Continuation suspension) {
        return CancellableContinuationKt.getOrCreateCancellableContinuation(suspension);
    }

    public static final DisposableHandle invokeOnCompletion(Job job, boolean invokeImmediately, JobNode listener) {
        return JobKt.invokeOnCompletion(job, invokeImmediately, listener);
    }

    public static final CoroutineScope getLifecycleScope(LifecycleSource owner) {
        return ComponentUtils.lifecycleScopeOf(owner);
    }

    /**
     * Keys each audio file by its name without the first matching extension from the audio
     * extensions list, and each .txt file by its name without ".txt". It then walks the sorted
     * union of keys, so each base name yields one pair whose audio or text side may be null. Names
     * with neither extension are ignored.
     */
    public static MatchResult matchFileNames(ArrayList arrayList, ArrayList arrayList2, Set set) {
        ArrayList pairs = new ArrayList();
        for (Object obj2 : arrayList) {
            String fileName = (String) obj2;
            Iterator it = RecordingRepository.AUDIO_EXTENSIONS.iterator();
            Object obj = null;
            while (it.hasNext()) {
                Object candidate = it.next();
                if (StringMatchUtils.endsWith(fileName, (String) candidate)) {
                    obj = candidate;
                    break;
                }
            }
            String suffix = (String) obj;
            ValuePair pair = null;
            if (suffix != null) {
                pair = MatchUtils.pairOf(StringUtils.removeSuffix(fileName, suffix), fileName);
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        Map sourceFiles = MapUtils.toMap(pairs);
        ArrayList textFiles = new ArrayList();
        for (Object next : arrayList2) {
            if (StringMatchUtils.endsWith((String) next, ".txt")) {
                textFiles.add(next);
            }
        }
        int capacity = MapUtils.mapCapacity(IterableUtils.sizeOrDefault(textFiles));
        // The map is sized for the text file count but never below 16 slots. A later file with the
        // same base name replaces the earlier one.
        LinkedHashMap textByName = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object next : textFiles) {
            textByName.put(StringUtils.removeSuffix((String) next, ".txt"), next);
        }
        ArrayList result = new ArrayList();
        int skipped = 0;
        Iterator names = CollectionUtils.sorted(SetUtils.union(sourceFiles.keySet(), textByName.keySet())).iterator();
        outer:
        while (names.hasNext()) {
            String baseName = (String) names.next();
            String sourceFile = (String) sourceFiles.get(baseName);
            String textFile = (String) textByName.get(baseName);
            FilePair filePair = new FilePair();
            filePair.baseName = baseName;
            filePair.sourceFile = sourceFile;
            filePair.textFile = textFile;
            VarHandle.storeStoreFence();
            // Only the non-null file names of the pair are checked against the excluded set.
            ArrayList present = ArrayUtils.listOfNotNull(new String[]{sourceFile, textFile});
            if (!present.isEmpty()) {
                for (Object file : present) {
                    // Pairs touching an excluded file are counted and left out.
                    if (set.contains((String) file)) {
                        // With audio "x" plus an audio extension, "x.txt", and "x.txt" in the set,
                        // the whole "x" pair is dropped and skippedCount becomes 1.
                        skipped++;
                        continue outer;
                    }
                }
            }
            result.add(filePair);
        }
        MatchResult matchResult = new MatchResult();
        matchResult.pairs = result;
        matchResult.skippedCount = skipped;
        VarHandle.storeStoreFence();
        return matchResult;
    }

    /**
     * Installs the packaged baseline profile into the device profile directory. It first checks a
     * stamp file holding the package's lastUpdateTime, then checks the SDK and the target file,
     * reads and merges the profile and metadata assets, transcodes them to the target version and
     * copies the bytes out. Each failure reports a code through the callback or state and still
     * records a verification result.
     */
    public static void installProfile(Context context, Executor executor, ProfileCallback profileCallback, boolean forceWrite) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assets = applicationContext.getAssets();
        String name = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            profileCallback.onResult(7, e);
            ProfileInstallerResult.writeVerification(context, false);
            return;
        }
        File filesDir = context.getFilesDir();
        // Without forceWrite, a stamp equal to the current lastUpdateTime means this build was
        // already installed. The callback gets code 2 and nothing is written. A stamp that is
        // unreadable counts as out of date.
        if (!forceWrite) {
            File stampFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean upToDate = false;
            if (stampFile.exists()) {
                try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(stampFile))) {
                    upToDate = dataInputStream.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException e) {
                    upToDate = false;
                }
                if (upToDate) {
                    profileCallback.onResult(2, null);
                }
            }
            if (upToDate) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileInstallerResult.writeVerification(context, false);
                return;
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        byte[] magic = LinkUtils.MAGIC;
        File profileFile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        ProfileInstallState state = new ProfileInstallState();
        state.deviceSupportsAot = false;
        state.executor = executor;
        state.callback = profileCallback;
        state.apkName = name;
        state.targetFile = profileFile;
        int sdk = Build.VERSION.SDK_INT;
        byte[] desiredVersion;
        // Only SDK 34 gets a target version. Every other level reports code 3 with the SDK number
        // and stops.
        if (sdk <= 34 && sdk == 34) {
            desiredVersion = ProfileStreamUtils.SUPPORTED_VERSION;
        } else {
            desiredVersion = null;
        }
        state.desiredVersion = desiredVersion;
        VarHandle.storeStoreFence();
        if (desiredVersion == null) {
            state.report(3, sdk);
            ProfileInstallerResult.writeVerification(context, false);
            return;
        }
        // The target must already be writable or be creatable. Otherwise code 4 is reported before
        // any asset is read.
        if (profileFile.exists()) {
            if (!profileFile.canWrite()) {
                state.report(4, null);
                ProfileInstallerResult.writeVerification(context, false);
                return;
            }
        } else {
            try {
                profileFile.createNewFile();
            } catch (IOException e) {
                state.report(4, null);
                ProfileInstallerResult.writeVerification(context, false);
                return;
            }
        }
        // Set only after the target file check passes. The later write steps refuse to run while
        // it is false.
        state.deviceSupportsAot = true;
        FileInputStream profileStream;
        try {
            profileStream = state.openAsset(assets, "dexopt/baseline.prof");
        } catch (FileNotFoundException e) {
            profileCallback.onResult(6, e);
            profileStream = null;
        } catch (IOException e) {
            profileCallback.onResult(7, e);
            profileStream = null;
        }
        if (profileStream != null) {
            ProfileEntry[] entries;
            try {
                // The profile asset must start with the 4-byte magic. The next 4 bytes give its
                // version, which tells readProfile how to parse the entries for this APK name.
                if (!Arrays.equals(magic, ProfileStreamUtils.readBytes(profileStream, 4))) {
                    throw new IllegalStateException("Invalid magic");
                }
                entries = LinkUtils.readProfile(profileStream, ProfileStreamUtils.readBytes(profileStream, 4), state.apkName);
            } catch (IOException e) {
                profileCallback.onResult(7, e);
                entries = null;
            } catch (IllegalStateException e) {
                profileCallback.onResult(8, e);
                entries = null;
            } finally {
                // The stream is closed whether parsing succeeded or not. A failed close is
                // reported as code 7 but does not discard entries already read.
                try {
                    profileStream.close();
                } catch (IOException e) {
                    profileCallback.onResult(7, e);
                }
            }
            state.profile = entries;
        }
        ProfileEntry[] profileEntryArr = state.profile;
        if (profileEntryArr != null) {
            int currentSdk = Build.VERSION.SDK_INT;
            // On SDK 34 the metadata asset is merged into the entries read above. If that asset
            // cannot be opened (null stream), the entries stay as they were.
            if (currentSdk <= 34 && currentSdk == 34) {
                ProfileInstallState loaded;
                try (FileInputStream metaStream = state.openAsset(assets, "dexopt/baseline.profm")) {
                    if (metaStream != null) {
                        if (!Arrays.equals(LinkUtils.META_MAGIC, ProfileStreamUtils.readBytes(metaStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        state.profile = LinkUtils.readMeta(metaStream, ProfileStreamUtils.readBytes(metaStream, 4), desiredVersion, profileEntryArr);
                        loaded = state;
                    } else {
                        loaded = null;
                    }
                } catch (FileNotFoundException e) {
                    profileCallback.onResult(9, e);
                    loaded = null;
                } catch (IOException e) {
                    profileCallback.onResult(7, e);
                    loaded = null;
                } catch (IllegalStateException e) {
                    // A corrupt metadata file clears the profile, so a half-merged profile is
                    // never written.
                    state.profile = null;
                    profileCallback.onResult(8, e);
                    loaded = null;
                }
                if (loaded != null) {
                    state = loaded;
                }
            }
        }
        ProfileCallback stateCallback = state.callback;
        ProfileEntry[] profileEntryArr2 = state.profile;
        byte[] version = state.desiredVersion;
        // Serialises the magic, the target version and the entries into memory. A false result
        // from writeProfile reports code 5 and leaves transcodedProfile null.
        if (profileEntryArr2 != null && version != null) {
            if (!state.deviceSupportsAot) {
                Logger.failWithMessage("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byteArrayOutputStream.write(magic);
                byteArrayOutputStream.write(version);
                if (!LinkUtils.writeProfile(byteArrayOutputStream, version, profileEntryArr2)) {
                    stateCallback.onResult(5, null);
                } else {
                    state.transcodedProfile = byteArrayOutputStream.toByteArray();
                }
            } catch (IOException e) {
                stateCallback.onResult(7, e);
            } catch (IllegalStateException e) {
                stateCallback.onResult(8, e);
            }
            // The parsed entries are dropped once transcoding has been tried, so only the byte
            // form moves on.
            state.profile = null;
        }
        byte[] transcoded = state.transcodedProfile;
        boolean written;
        if (transcoded == null) {
            written = false;
        } else {
            if (!state.deviceSupportsAot) {
                Logger.failWithMessage("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            // Copies the transcoded bytes to the target file in 512-byte chunks and reports code 1
            // when the copy completes. Both buffers are cleared in every outcome.
            try (InputStream inputStream = new ByteArrayInputStream(transcoded)) {
                try (OutputStream outputStream = new FileOutputStream(state.targetFile)) {
                    byte[] buffer = new byte[512];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    state.report(1, null);
                }
                written = true;
            } catch (FileNotFoundException e) {
                state.report(6, e);
                written = false;
            } catch (IOException e) {
                state.report(7, e);
                written = false;
            } finally {
                state.transcodedProfile = null;
                state.profile = null;
            }
        }
        // The stamp is written only after a successful copy, so a failed install is tried again on
        // the next call.
        if (written) {
            saveProfileTimestamp(packageInfo, filesDir);
        }
        // Verification is recorded as true only when the profile was written and the call was
        // forced.
        ProfileInstallerResult.writeVerification(context, written && forceWrite);
    }

    /**
     * Builds a title line with an optional smaller secondary line under it, 2dp lower. A null
     * subtitle leaves only the title.
     */
    public static final LinearLayout createInfoView(Activity activity, String title, String subtitle) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(CommonUtils.dpToPx(activity, 24), CommonUtils.dpToPx(activity, 12), CommonUtils.dpToPx(activity, 24), CommonUtils.dpToPx(activity, 12));
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(title);
        textView.setTextSize(17.0f);
        textView.setTextColor(CommonUtils.getThemeColor(activity, android.R.attr.textColorPrimary));
        linearLayout.addView(textView);
        if (subtitle != null) {
            TextView textView2 = new TextView(linearLayout.getContext());
            textView2.setText(subtitle);
            textView2.setTextSize(13.0f);
            textView2.setTextColor(CommonUtils.getThemeColor(activity, android.R.attr.textColorSecondary));
            textView2.setPadding(0, CommonUtils.dpToPx(activity, 2), 0, 0);
            linearLayout.addView(textView2);
        }
        return linearLayout;
    }

    /**
     * Returns true at once when the service instance is live. Otherwise it parses the
     * colon-separated list of enabled services from secure settings and looks for an entry naming
     * this app's service component. A missing or empty setting means the service is off.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        ComponentName unflattenFromString;
        if (DictationAccessibilityService.instance != null) {
            return true;
        }
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        if (string == null) {
            return false;
        }
        ComponentName componentName = new ComponentName(context, DictationAccessibilityService.class);
        List services = StringUtils.split(string, new char[]{':'}, 6);
        if (services.isEmpty()) {
            return false;
        }
        Iterator it = services.iterator();
        do {
            boolean hasNext = it.hasNext();
            if (!hasNext) {
                return false;
            }
            unflattenFromString = ComponentName.unflattenFromString((String) it.next());
        } while (!Checks.areEqual(unflattenFromString, componentName));
        return true;
    }

    /**
     * Returns an immutable, fixed-size one-element list.
     */
    public static <T> List<T> listOf(T element) {
        List list = Collections.singletonList(element);
        return list;
    }

    /**
     * Logs the elapsed milliseconds since startTime (elapsedRealtime), the cleanup mode, the
     * detail and the joined timing entries on one line. The trim drops the trailing space left
     * when there are no entries.
     */
    public static void logPipelineTiming(long startTime, String cleanup, String detail, Map timings) {
        String formatted = CollectionUtils.joinToString(timings.entrySet(), " ", new EntryFormatter((byte) 2), 30);
        Log.i("Diktant",
                StringUtils.trim("text pipeline ms=" + (SystemClock.elapsedRealtime() - startTime) + " cleanup=" + cleanup + " " + detail + " " + formatted)
                        .toString());
    }

    /**
     * Applies the system font-weight adjustment to the typeface, keeping its italic flag and
     * limiting the weight to 1..1000. For example, 400 + 300 gives 700 and 900 + 300 is held at
     * 1000. It returns null when there is no typeface, the adjustment is 0, or the adjustment is
     * the undefined value Integer.MAX_VALUE.
     */
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        int fontWeightAdjustment = configuration.fontWeightAdjustment;
        if (fontWeightAdjustment != Integer.MAX_VALUE && fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight() + configuration.fontWeightAdjustment;
            if (weight < 1) {
                weight = 1;
            } else if (weight > 1000) {
                weight = 1000;
            }
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }

    /** A list of the one element (Kotlin's listOf). */
    public static List singletonList(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    public static List singleList(Object element) {
        return singletonList(element);
    }

    /**
     * Logs how long a text step took since startTime (elapsedRealtime), with its label, details and
     * per-step counts; never the text itself.
     */
    public static void logTiming(long startTime, String label, String details, Map metrics) {
        StringBuilder line = new StringBuilder(label).append(" ms=").append(SystemClock.elapsedRealtime() - startTime);
        // An empty details string adds nothing, so the line has no doubled space.
        if (details.length() > 0) {
            line.append(' ').append(details);
        }
        for (Object entry : metrics.entrySet()) {
            Map.Entry metric = (Map.Entry) entry;
            line.append(' ').append(metric.getKey()).append('=').append(metric.getValue());
        }
        Log.i("Diktant", line.toString());
    }

    /**
     * Splits the text into maximal runs of letters or digits. Each token keeps its start and end
     * offsets (end exclusive) into the original string plus a normalised key. "Hi, 2 cats" gives
     * (0,2), (4,5) and (6,10). Punctuation and spaces produce no tokens, and an empty string gives
     * an empty list.
     */
    public static ArrayList<Token> tokenizeWords(String str) {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (i < str.length()) {
            if (!Character.isLetterOrDigit(str.charAt(i))) {
                i++;
            } else {
                int end = i;
                while (end < str.length() && Character.isLetterOrDigit(str.charAt(end))) {
                    end++;
                }
                TextNormalizerHolder textNormalizer = TextNormalizerHolder.INSTANCE;
                String normalized = TextNormalizerHolder.normalize(str.substring(i, end));
                Token token = new Token();
                token.start = i;
                token.end = end;
                token.key = normalized;
                VarHandle.storeStoreFence();
                arrayList.add(token);
                // Moving to end, not i + 1, keeps a word from being split into overlapping tokens.
                i = end;
            }
        }
        return arrayList;
    }

    /**
     * Writes the package's lastUpdateTime as one 8-byte long into the stamp file that
     * installProfile reads back to decide whether to skip. The stream is closed on success and on
     * failure, with any failure of the close attached to the first error.
     */
    public static void saveProfileTimestamp(PackageInfo packageInfo, File file) {
        long lastUpdateTime = packageInfo.lastUpdateTime;
        File stampFile = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try {
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(stampFile));
            try {
                dataOutputStream.writeLong(lastUpdateTime);
                dataOutputStream.close();
            } catch (Throwable th) {
                try {
                    dataOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (IOException ignored) {
        }
    }
}
