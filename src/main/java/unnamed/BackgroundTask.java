/*
 * One Supplier class runs a dozen unrelated deferred jobs, picking one by the byte kid fixed at
 * construction and taking its inputs from the public target and argument fields, which callers
 * must set before get() runs. Kind 0 builds the text post-processing ModelGraph by wiring shared
 * option holders into number, filler, address, replacement and command stages. The other kinds
 * play a history recording, export history records to bytes, start onboarding and settings flows,
 * log microphone routing, cancel a stream and handle word-list edits. Most kinds return
 * kotlin.Unit, kinds 0, 2 and 6 return real values, and kinds 2 and 11 can return null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.CancellationSignal;
import android.text.Editable;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.AccessibilityDisclosureActivity;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.ModelActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class BackgroundTask implements Supplier {
    /**
     * The receiver object for the chosen kind (a Context, an activity, a list, a Recorder, a
     * regex, a field and so on), cast without checks, so a mismatched type surfaces as a
     * ClassCastException thrown from get().
     */
    public Object target;
    /**
     * The second input for the chosen kind; like target, it is cast to whatever that branch
     * expects.
     */
    public Object argument;
    /**
     * Selects the branch in get(); any value outside 0 to 11 falls through to the default
     * import-summary branch.
     */
    public final byte kid;

    public BackgroundTask(byte kid) { this.kid = kid; }

    @Override public Object get() {
        try {
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            switch (this.kid) {
                case 0: {
                    Context ctx = (Context) this.target;
                    PrefsStore store = (PrefsStore) this.argument;
                    // The rules go into a kind 0 RecordHolder and the store into a kind 1 holder,
                    // and several stages below are handed these same two holders, so they all read
                    // one shared copy of the rules and settings.
                    WordDictionary rules = PrefsStore.profileInstallerManager.getProfileInstaller(ctx);
                    RecordHolder hold = new RecordHolder((byte) 0);
                    hold.value = rules;
                    RecordHolder cfgHold = new RecordHolder((byte) 1);
                    cfgHold.value = store;
                    // The zone table is read from the app assets with Encodings.DEFAULT and an
                    // 8192-char buffer, and its parsed lines become the rule list for the
                    // EmailNormalizer further down.
                    InputStream in = ctx.getAssets().open("address-zones.tsv");
                    Charset charset = Encodings.DEFAULT;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset), 8192);
                    ArrayList zones;
                    try {
                        zones = DomainRule.parseLines(ComponentUtils.readLines(reader));
                    } catch (Throwable e) {
                        // On a read or parse failure, closeFinally gets the reader and the caught
                        // error before that error is rethrown; on success the reader is instead
                        // closed directly after the try.
                        try {
                            throw e;
                        } finally {
                            CompatUtils.closeFinally(reader, e);
                        }
                    }
                    reader.close();
                    // The graph receives both holders before any StatSupplier is created, and
                    // every StatSupplier takes g as its owner, so the option suppliers read from
                    // this graph once it is fully wired.
                    ModelGraph g = new ModelGraph();
                    g.appState = hold;
                    g.flagHolder = cfgHold;
                    // StatSupplier kinds 0 and 1 feed cost and ignore-set options to the aligner,
                    // kinds 2 to 4 feed the FillerWordRemover and kind 5 feeds the Binder.
                    StatSupplier costOption = new StatSupplier((byte) 0);
                    costOption.owner = g;
                    StatSupplier ignoreSetOption = new StatSupplier((byte) 1);
                    ignoreSetOption.owner = g;
                    WordCorrectionAligner wca = new WordCorrectionAligner();
                    wca.configProvider = hold;
                    wca.costProvider = costOption;
                    wca.ignoreSetProvider = ignoreSetOption;
                    g.aligner = wca;
                    StatSupplier repeatOption = new StatSupplier((byte) 2);
                    repeatOption.owner = g;
                    StatSupplier fillerOption = new StatSupplier((byte) 3);
                    fillerOption.owner = g;
                    StatSupplier hedgeOption = new StatSupplier((byte) 4);
                    hedgeOption.owner = g;
                    FillerWordRemover fwr = new FillerWordRemover();
                    fwr.repeatOption = repeatOption;
                    fwr.fillerOption = fillerOption;
                    fwr.hedgeOption = hedgeOption;
                    g.remover = fwr;
                    TextNormalizer2 tn = new TextNormalizer2();
                    // Each wordForms call below pairs a stem with its allowed endings, and the
                    // empty ending lets the bare stem count; caseEndings has 10 entries, so
                    // "месяц" gets 12 after two more are concatenated, and "штук" gets 10 when "и"
                    // is appended to the 9 feminine endings.
                    List caseEndings = ListFactory.listOf(new String[]{"", "а", "у", "ом", "е", "ов",
                            "ам", "ами", "ах", "ы"});
                    List feminineEndings = ListFactory.listOf(new String[]{"а", "ы", "у", "ой", "е", "",
                            "ам", "ами", "ах"});
                    tn.compoundPrefixes = MapUtils.toMap(new WordEntry[]{
                            ComponentUtils.wordForms("час", caseEndings),
                            ComponentUtils.wordForms("процент", caseEndings),
                            ComponentUtils.wordForms("доллар", caseEndings),
                            ComponentUtils.wordForms("год", caseEndings),
                            ComponentUtils.wordForms("килограмм", caseEndings),
                            ComponentUtils.wordForms("грамм", caseEndings),
                            ComponentUtils.wordForms("литр", caseEndings),
                            ComponentUtils.wordForms("метр", caseEndings),
                            ComponentUtils.wordForms("километр", caseEndings),
                            ComponentUtils.wordForms("градус", caseEndings),
                            ComponentUtils.wordForms("экземпляр", caseEndings),
                            ComponentUtils.wordForms("месяц",
                                    ListUtils.concat(caseEndings, ListFactory.listOf(new String[]{"ев", "ем"}))),
                            ComponentUtils.wordForms("минут", feminineEndings),
                            ComponentUtils.wordForms("секунд", feminineEndings),
                            ComponentUtils.wordForms("штук", ListUtils.append(feminineEndings, "и")),
                            ComponentUtils.wordForms("страниц", feminineEndings),
                            ComponentUtils.wordForms("недел",
                                    ListFactory.listOf(new String[]{"я", "и", "ю", "е", "ь", "ей", "ям", "ями", "ях"})),
                            ComponentUtils.wordForms("рубл",
                                    ListFactory.listOf(new String[]{"ь", "я", "ей", "ю", "ям", "ями", "ях", "ем", "е"})),
                            ComponentUtils.wordForms("человек", ListFactory.listOf(new String[]{"", "а"})),
                            ComponentUtils.wordForms("тенге", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("евро", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("лет", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("раз", ListFactory.listOf(new String[]{"", "а"})),
                            ComponentUtils.wordForms("дней", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("дня", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("день", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("утра", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("вечера", CommonUtils.singletonList("")),
                            ComponentUtils.wordForms("ночи", CommonUtils.singletonList(""))});
                    // A flat set of nouns such as house, flat, floor, code and page, held apart
                    // from the inflected stems above.
                    tn.unitWords = SetFactory.setOf(new String[]{"номер", "квартира", "квартиры",
                            "дом", "подъезд", "этаж", "версия", "версии", "код", "кабинет", "комната",
                            "страница"});
                    // Despite the field name, this list holds the twelve month names in genitive
                    // form.
                    tn.yearWords = ListFactory.listOf(new String[]{"января", "февраля", "марта", "апреля",
                            "мая", "июня", "июля", "августа", "сентября", "октября",
                            "ноября", "декабря"});
                    // Ordinal-number stems from zero through the tens to hundredth and thousandth,
                    // meant to pair with the adjective endings in suffixWords.
                    tn.prefixWords = ListFactory.listOf(new String[]{"нулев", "перв", "втор", "трет",
                            "четверт", "пят", "шест", "седьм", "восьм", "девят", "десят",
                            "одиннадцат", "двенадцат", "тринадцат", "четырнадцат", "пятнадцат",
                            "шестнадцат", "семнадцат", "восемнадцат", "девятнадцат",
                            "двадцат", "тридцат", "сороков", "пятидесят", "шестидесят",
                            "семидесят", "восьмидесят", "девяност", "сот", "тысячн"});
                    tn.suffixWords = ListFactory.listOf(new String[]{"ый", "ой", "ий", "ая", "яя", "ое", "ее",
                            "ого", "его", "ому", "ему", "ым", "им", "ом", "ем",
                            "ую", "юю", "ые", "ие", "ых", "их", "ыми", "ими"});
                    // A separate ending list for ordinals built on the "трет" stem, whose endings
                    // carry a soft sign.
                    tn.thirdSuffixWords = ListFactory.listOf(new String[]{"ий", "ья", "ье", "ьего", "ьему", "ьим",
                            "ьем", "ью", "ьей", "ьи", "ьих", "ьими"});
                    // All case forms of "one", kept as a set for membership checks.
                    tn.skipWords = SetFactory.setOf(new String[]{"один", "одна", "одно", "одного", "одной", "одному",
                            "одним", "одном", "одну", "одни", "одних"});
                    // Forms of hundred, thousand and million in their case variants.
                    tn.percentWords = SetFactory.setOf(new String[]{"сто", "ста", "тысяча", "тысячи", "тысяч", "тысячу",
                            "тысячей", "тысяче", "миллион", "миллиона", "миллионов",
                            "миллиону", "миллионом", "миллионе"});
                    // Russian numbers go through TextNormalizer2, while EnglishNumberNormalizer is
                    // stored as defaultNumbers.
                    g.ruNumbers = tn;
                    EnglishNumberNormalizer nn = new EnglishNumberNormalizer();
                    g.defaultNumbers = nn;
                    // RuleTextTransformer, Binder and RussianTextNormalizer are all given the same
                    // rules holder, so a change to its value reaches all three.
                    RuleTextTransformer rt = new RuleTextTransformer();
                    rt.opt = hold;
                    g.ruReplacements = rt;
                    StatSupplier src2 = new StatSupplier((byte) 5);
                    src2.owner = g;
                    Binder b = new Binder();
                    b.flag = hold;
                    b.src = src2;
                    g.myWords = b;
                    EmailNormalizer emn = new EmailNormalizer();
                    emn.rules = zones;
                    g.addresses = emn;
                    RussianTextNormalizer rusNorm = new RussianTextNormalizer();
                    rusNorm.provider = hold;
                    g.commands = rusNorm;
                    // Nothing here caches the result, so every kind 0 call reads the asset again
                    // and builds a new graph.
                    return g;
                }
                case 1: {
                    HistoryActivity self = (HistoryActivity) this.target;
                    File file = (File) this.argument;
                    // Any earlier player is released and cleared before a new one is built, so the
                    // activity holds at most one MediaPlayer.
                    MediaPlayer prev = self.player;
                    if (prev != null) prev.release();
                    self.player = null;
                    MediaPlayer p = null;
                    try {
                        p = new MediaPlayer();
                        p.setDataSource(file.getPath());
                        PlaybackCompletionListener listener = new PlaybackCompletionListener();
                        listener.activity = self;
                        p.setOnCompletionListener(listener);
                        // prepare() is the blocking form, so the player is ready when start()
                        // runs; the completion listener is attached first so it can report back to
                        // the activity.
                        p.prepare();
                        p.start();
                        // The field is set only after start succeeds; on any exception the partly
                        // built player is released, a short toast is shown and the field stays
                        // null.
                        self.player = p;
                    } catch (Exception e) {
                        if (p != null) p.release();
                        Toast.makeText(self, R.string.history_play_failed, Toast.LENGTH_SHORT).show();
                        self.player = null;
                    }
                    return unit;
                }
                case 2: {
                    ArrayList list = (ArrayList) this.target;
                    ExportFormat fmt = (ExportFormat) this.argument;
                    // An empty list gives null rather than an empty byte array.
                    List nz = list.isEmpty() ? null : list;
                    if (nz == null) return null;
                    RegexWrapper re = Exporter.strategies;
                    StringBuilder sb = new StringBuilder();
                    int n = 0;
                    for (Object o : nz) {
                        int i = n + 1;
                        ExportRecord r = (ExportRecord) o;
                        // A newline is put between records and each record also ends with one, so
                        // records are separated by a blank line.
                        if (n > 0) sb.append('\n');
                        String[] parts = new String[2];
                        parts[0] = HistoryActivity.formatTimestamp(r.timestamp);
                        Number dNum = r.durationMs;
                        String durs = null;
                        if (dNum != null) {
                            // Round milliseconds to the nearest second
                            long totalSec = (dNum.longValue() + 500L) / 1000L;
                            // Example: 125,499 ms gives (125,499 + 500) / 1000 = 125 s, formatted
                            // as "2:05"; 59,500 ms rounds to 60 s and prints "1:00".
                            Object[] args3 = new Object[2];
                            args3[0] = totalSec / 60L;
                            args3[1] = totalSec % 60L;
                            durs = String.format("%d:%02d", Arrays.copyOf(args3, 2));
                        }
                        parts[1] = durs;
                        // listOfNotNull drops a missing duration, so the header is either the
                        // timestamp alone or the timestamp, " · " and the duration, as in
                        // "timestamp · 2:05".
                        String h = ListUtils.joinToString(ArrayUtils.listOfNotNull(parts), " · ", null, 62);
                        // Ordinal 0 writes the header as a plain line, ordinal 1 writes it as a
                        // "## " heading followed by a blank line, and any other ordinal is
                        // reported and yields null.
                        int ordinal = fmt.ordinal();
                        if (ordinal == 0) {
                            sb.append(h);
                            sb.append('\n');
                        } else if (ordinal == 1) {
                            sb.append("## ");
                            sb.append(h);
                            sb.append("\n\n");
                        } else {
                            Errors.report();
                            return null;
                        }
                        String cleaned = StringUtils.sanitize(r.text).toString();
                        // Only Markdown export passes the sanitized text through
                        // strategies.replaceWith with a kind 6 MatchTransform; plain export keeps
                        // the sanitized text as it is.
                        if (fmt == ExportFormat.MD) cleaned = Exporter.strategies.replaceWith(cleaned, new MatchTransform((byte) 6));
                        sb.append(cleaned);
                        sb.append('\n');
                        n = i;
                    }
                    // The whole export is encoded once with TextCharsets.DEFAULT after the loop.
                    byte[] bytes = sb.toString().getBytes(TextCharsets.DEFAULT);
                    return bytes;
                }
                case 3: {
                    OnboardingActivity self = (OnboardingActivity) this.target;
                    FileItem2 item = (FileItem2) this.argument;
                    List list1 = OnboardingActivity.languageOptions;
                    // The chosen item and the activity go to a kind 8 ActivityCoroutine started in
                    // the activity's lifecycle scope, so the work runs there and not in this call.
                    CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(self), null, null,
                            new ActivityCoroutine(item, self, null, (byte) 8), 3);
                    return unit;
                }
                case 4: {
                    OnboardingActivity self = (OnboardingActivity) this.target;
                    OnboardingStep step = (OnboardingStep) this.argument;
                    ResultLauncher launcher = self.disclosureLauncher;
                    // The step index travels as the "step" extra, and the launch goes through
                    // disclosureLauncher so its result returns to the onboarding activity.
                    Intent intent = new Intent((Context) self, AccessibilityDisclosureActivity.class)
                            .putExtra("step", step.getIndex());
                    launcher.launch(intent);
                    return unit;
                }
                case 5: {
                    Recorder rec = (Recorder) this.target;
                    AudioRecord expected = (AudioRecord) this.argument;
                    // The 300 ms wait blocks the calling thread; afterwards the identity check
                    // skips logging if the recorder has moved on to a different AudioRecord.
                    Thread.sleep(300L);
                    if (rec.record == expected) {
                        Integer typeVal;
                        try {
                            // A null routed device and any exception from the query both end as
                            // "none".
                            AudioDeviceInfo d = expected.getRoutedDevice();
                            typeVal = d != null ? d.getType() : null;
                        } catch (Exception e) {
                            typeVal = null;
                        }
                        String label;
                        if (typeVal == null) { label = "none"; }
                        else {
                            int t = typeVal;
                            // Type 15 logs "phone", type 7 the SCO label, type 26 the BLE label
                            // and any other type "other".
                            label = t != 15 ? (t != 7 ? (t != 26 ? "other" : AudioDeviceType.BLE.label)
                                    : AudioDeviceType.SCO.label) :  "phone";
                        }
                        Log.i("Diktant", "mic routed=".concat(label));
                    }
                    return unit;
                }
                case 6: {
                    // Searches the given string from index 0 and returns whatever find gives back.
                    return ((RegexWrapper) this.target).find((String) this.argument, 0);
                }
                case 7: {
                    SettingsActivity self = (SettingsActivity) this.target;
                    DictationLanguage lang = (DictationLanguage) this.argument;
                    int sentinel = SettingsActivity.NONE;
                    FileItem2 prev = ModelCatalog.PARAKEET_V3_INT8;
                    PrefsStore s1 = self.store;
                    if (s1 == null) { Checks.failUninitialized("store"); throw null; }
                    // The model is resolved from settings before and after the language edit, and
                    // the engine gets a kind 1 command on its main handler only when the two
                    // differ.
                    FileItem2 before = ModelCatalog.resolveModel(s1.currentSettings());
                    PrefsStore s2 = self.store;
                    if (s2 == null) { Checks.failUninitialized("store"); throw null; }
                    UiActionHandler edit = new UiActionHandler((byte) 6);
                    edit.ref = lang;
                    s2.update(edit);
                    PrefsStore s3 = self.store;
                    if (s3 == null) { Checks.failUninitialized("store"); throw null; }
                    FileItem2 after = ModelCatalog.resolveModel(s3.currentSettings());
                    if (!Checks.areEqual(after, before)) {
                        DictationEngine ec = DictationEngine.instance;
                        DictationEngine.mainHandler.post(new EngineCommandRunnable((byte) 1));
                    }
                    // A model with no local path that ModelStore cannot verify opens ModelActivity
                    // with "for_language", before the settings screen is recreated.
                    if (after.localPath == null) {
                        ModelStore ms2 = new ModelStore();
                        ms2.context = self.getApplicationContext();
                        if (!ms2.isVerified(after)) {
                            Intent intent = new Intent((Context) self, ModelActivity.class)
                                    .putExtra("for_language", true);
                            self.startActivity(intent);
                        }
                    }
                    // recreate rebuilds the screen so it shows the new language and model.
                    self.recreate();
                    return unit;
                }
                case 8: {
                    SettingsActivity self = (SettingsActivity) this.target;
                    FileItem2 item2 = (FileItem2) this.argument;
                    PrefsStore store = self.store;
                    if (store == null) { Checks.failUninitialized("store"); throw null; }
                    // The chosen model is saved through a kind 2 ModelSelectionEdit; unlike the
                    // language branch, the engine command is posted every time, with no
                    // before-and-after check.
                    ModelSelectionEdit edit2 = new ModelSelectionEdit((byte) 2);
                    edit2.value = item2;
                    store.update(edit2);
                    DictationEngine ec2 = DictationEngine.instance;
                    DictationEngine.mainHandler.post(new EngineCommandRunnable((byte) 1));
                    self.recreate();
                    return unit;
                }
                case 9: {
                    CancellationSignal sig = (CancellationSignal) this.target;
                    AtomicReference ref = (AtomicReference) this.argument;
                    // The signal is cancelled before the stream is closed; the stream in ref may
                    // be null, and a failure while closing is logged and ignored.
                    sig.cancel();
                    try {
                        InputStream is = (InputStream) ref.get();
                        if (is != null) is.close();
                    } catch (Throwable e) {
                        Checks.logIgnored(e);
                    }
                    return unit;
                }
                case 10: {
                    EditField edit = (EditField) this.target;
                    String glossTerm = (String) this.argument;
                    Editable t = edit.getText();
                    String nowText = t != null ? t.toString() : null;
                    // The field is cleared only while it still holds exactly the added term, so
                    // text typed after the add is kept.
                    if (Checks.areEqual(nowText, glossTerm)) edit.setText("");
                    return unit;
                }
                case 11: {
                    EditField field = (EditField) this.target;
                    WordsActivity self = (WordsActivity) this.argument;
                    Editable t2 = field.getText();
                    String query = t2 != null ? t2.toString() : null;
                    // A null field text is treated as "", which is then passed to addWord.
                    if (query == null) query = "";
                    Result resp = self.currentState().addWord(query);
                    // On Success the list is reloaded with a kind 10 task that clears the field,
                    // on Refused the status text is shown as a toast, and any other result is
                    // reported and yields null.
                    if (resp instanceof Success) {
                        Success sn = (Success) resp;
                        BackgroundTask bt3 = new BackgroundTask((byte) 10);
                        bt3.target = field;
                        bt3.argument = query;
                        WordsActivity.reload(self, sn.value, bt3, 2);
                    } else if (resp instanceof Refused) {
                        self.showToast(self.statusText((Refused) resp));
                    } else {
                        Errors.report();
                        return null;
                    }
                    return unit;
                }
                default: {
                    WordsActivity self = (WordsActivity) this.target;
                    Object[] text2 = new Object[3];
                    // The import summary is formatted from three counts: words added, words
                    // replaced and errors.
                    ImportResult p = (ImportResult) this.argument;
                    text2[0] = p.added;
                    text2[1] = p.replaced;
                    text2[2] = p.errors;
                    String token = self.getString(R.string.words_import_summary, text2);
                    self.showToast(token);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as the IOException from opening the asset or the
            // InterruptedException from sleep leave get() as they are, without a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast does nothing at run time and the original throwable
        // object is thrown; the RuntimeException return type only lets callers write "throw" and
        // is never produced.
        throw (T) thrown;
    }
}
