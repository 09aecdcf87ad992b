package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class DictionaryParser {

    /**
     * The first pattern validates entry ids and the second validates each individual form.
     */
    public static final RegexWrapper blankKeyA;
    public static final RegexWrapper blankKeyB;

    static {
        RegexWrapper idPattern = new RegexWrapper("");
        blankKeyA = idPattern;
        blankKeyB = new RegexWrapper("");
    }

    /**
     * Lowercases with Locale.ROOT, so case folding does not depend on the device language, then
     * applies StringMatchUtils.normalize. key must not be null.
     */
    public static String normalizeKey(String key) {
        key.getClass();
        Locale locale = Locale.ROOT;
        locale.getClass();
        String lower = key.toLowerCase(locale);
        lower.getClass();
        return StringMatchUtils.normalize(lower);
    }

    public static ParseResult parseDictionary(String s, Set set) {
        List<String> rawLines = StringUtils.split(StringUtils.removePrefix(s, ""), new char[]{'\n'}, 6);
        int capacity = IterableUtils.sizeOrDefault(rawLines);
        ArrayList lines = new ArrayList(capacity);
        Iterator<String> it = rawLines.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Stripping a trailing carriage return lets text with CRLF line endings pass the
            // header and column checks.
            lines.add(StringUtils.removeSuffix(it.next(), "\r"));
        }
        ArrayList issues = new ArrayList();
        // The header is compared exactly, so extra spaces or a different column order reject the
        // whole text.
        boolean hasHeader = Checks.areEqual(ListUtils.firstOrNull(lines), "id\tforms\tto\tkind");
        EmptyLists empty = EmptyLists.INSTANCE;
        if (!hasHeader) {
            List headerIssues = CollectionUtils.listOf(MatchUtils.newPair(1, "header"));
            ParseResult result = new ParseResult();
            result.items = empty;
            result.issues = headerIssues;
            VarHandle.storeStoreFence();
            return result;
        }
        ArrayList items = new ArrayList();
        // A comment line names the section of the entry that directly follows it.
        String section = "";
        for (IndexedEntry entry : (List<IndexedEntry>) ListUtils.drop(ListUtils.withIndex(lines), 1)) {
            int index = entry.index;
            String line = (String) entry.value;
            int lineNumber = index + 1;
            if (StringMatchUtils.startsWith(line, "#")) {
                section = StringUtils.trim(StringUtils.removePrefix(line, "#")).toString();
                continue;
            }
            if (!StringUtils.isBlank(line)) {
                List<String> columns = StringUtils.split(line, new char[]{'\t'}, 6);
                // A line without exactly four tab-separated columns is reported as columns and
                // skipped.
                if (columns.size() != 4) {
                    issues.add(MatchUtils.newPair(Integer.valueOf(lineNumber), "columns"));
                } else {
                    String id = columns.get(0);
                    String formsColumn = columns.get(1);
                    String to = columns.get(2);
                    String kindName = columns.get(3);
                    RecognitionState.companion.getClass();
                    kindName.getClass();
                    List entries = RecognitionState.entries;
                    entries.getClass();
                    EnumIterator kinds = new EnumIterator(entries);
                    RecognitionState kind = null;
                    // A kind is found by exact, case-sensitive comparison of its key with the
                    // untrimmed fourth column.
                    while (kinds.hasNext()) {
                        RecognitionState candidate = (RecognitionState) kinds.next();
                        if (candidate.key.equals(kindName)) {
                            kind = candidate;
                            break;
                        }
                    }
                    // An unknown kind and a known kind outside the allowed set both produce a kind
                    // issue.
                    if (kind != null && set.contains(kind)) {
                        List forms;
                        // Forms are comma-separated and trimmed, so 'Hi , Hello' gives Hi and
                        // Hello. An empty column gives an empty list.
                        if (formsColumn.length() == 0) {
                            forms = empty;
                        } else {
                            List<String> parts = StringUtils.split(formsColumn, new char[]{','}, 6);
                            int partCount = IterableUtils.sizeOrDefault(parts);
                            ArrayList trimmed = new ArrayList(partCount);
                            for (String part : parts) {
                                trimmed.add(StringUtils.trim(part).toString());
                            }
                            forms = trimmed;
                        }
                        String error;
                        // Checks run in order and the first failure wins. Every kind except
                        // MY_WORD must pass the id pattern. MY_WORD then only needs a non-blank
                        // target, and OFF needs nothing more. Other kinds need at least one form,
                        // every form matching its pattern, and a target that is empty for STOP and
                        // non-blank otherwise.
                        if (!blankKeyA.matches(id) && kind != RecognitionState.MY_WORD) {
                            error = "";
                        } else if (kind == RecognitionState.MY_WORD) {
                            error = StringUtils.isBlank(to) ? "" : null;
                        } else if (kind == RecognitionState.OFF) {
                            error = null;
                        } else if (forms.isEmpty()) {
                            error = "forms";
                        } else {
                            boolean badForm = false;
                            for (String form : (List<String>) forms) {
                                form.getClass();
                                if (!blankKeyB.matches(form)) {
                                    badForm = true;
                                    break;
                                }
                            }
                            if (badForm) {
                                error = "forms";
                            } else if (kind == RecognitionState.STOP ? to.length() <= 0 : !StringUtils.isBlank(to)) {
                                error = null;
                            } else {
                                error = "";
                            }
                        }
                        if (error != null) {
                            issues.add(MatchUtils.newPair(Integer.valueOf(lineNumber), error));
                        } else {
                            int formCount = IterableUtils.sizeOrDefault(forms);
                            ArrayList lowerForms = new ArrayList(formCount);
                            for (String form : (List<String>) forms) {
                                Locale locale = Locale.ROOT;
                                locale.getClass();
                                String lower = form.toLowerCase(locale);
                                lower.getClass();
                                lowerForms.add(lower);
                            }
                            // Stored forms are lowercased with Locale.ROOT and the target is
                            // trimmed. Only STOP entries keep the section; others get none.
                            String target = StringUtils.trim(to).toString();
                            String stopSection = kind == RecognitionState.STOP ? section : "";
                            items.add(new ModelItem(id, lowerForms, target, kind, stopSection));
                        }
                    } else {
                        issues.add(MatchUtils.newPair(Integer.valueOf(lineNumber), "kind"));
                    }
                }
            }
            // Any non-comment line, even a blank or rejected one, clears the section. A blank line
            // between a comment and its entry therefore loses the section.
            section = "";
        }
        ParseResult result = new ParseResult();
        result.items = items;
        result.issues = issues;
        VarHandle.storeStoreFence();
        return result;
    }
}
