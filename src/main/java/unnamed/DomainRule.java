package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An address zone the e-mail step knows: the domain written after the dot ("ru", "com") and the
 * spoken forms that stand for it, each a list of word keys. parseLines reads them from
 * assets/address-zones.tsv: one zone per line, the domain, a tab, then the spoken forms separated
 * by commas (the words of a form by spaces); empty lines and lines starting with "#" are skipped.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DomainRule {
    /** Every domain read from the zones file. */
    public static final Set knownDomains = new HashSet();

    public final String domain;
    public final List patterns;

    public DomainRule(String domain, List patterns) {
        this.domain = domain;
        this.patterns = patterns;
    }

    public static ArrayList parseLines(List lines) {
        ArrayList rules = new ArrayList();
        for (Object entry : lines) {
            String line = StringUtils.trim((String) entry).toString();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            List columns = StringUtils.split(line, new char[]{'\t'}, 6);
            if (columns.size() != 2) {
                throw new IllegalArgumentException("address zone line needs 2 columns: " + line);
            }
            String domain = StringUtils.trim((String) columns.get(0)).toString();
            ArrayList patterns = new ArrayList();
            for (Object form : StringUtils.split((String) columns.get(1), new char[]{','}, 6)) {
                ArrayList words = new ArrayList();
                for (Object word : StringUtils.split(StringUtils.trim((String) form), new char[]{' '}, 6)) {
                    if (!((String) word).isEmpty()) {
                        words.add(TextNormalizerHolder.normalize((String) word));
                    }
                }
                if (!words.isEmpty()) {
                    patterns.add(words);
                }
            }
            knownDomains.add(domain);
            rules.add(new DomainRule(domain, patterns));
        }
        return rules;
    }
}
