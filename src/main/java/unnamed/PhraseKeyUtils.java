package unnamed;

import java.util.Locale;

/**
 * Keys for comparing spoken words across scripts: encode writes Cyrillic letters in Latin, and
 * phoneticKey reduces a word to how it sounds, so that "саппорт" and "support" come out close.
 */
public final class PhraseKeyUtils {
    private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "e", "zh", "z", "i", "y", "k", "l", "m",
            "n", "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};

    private PhraseKeyUtils() {
    }

    /** The text lowercased, with each Cyrillic letter written in Latin and other characters kept. */
    public static String encode(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder(lower.length());
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            int index = CYRILLIC.indexOf(c);
            if (index >= 0) {
                sb.append(LATIN[index]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The sound key: the Latin form with only letters and digits, the letters that sound alike
     * merged (c and q as k, w as v, y as i, x as ks, ph as f) and doubled letters written once.
     */
    public static String phoneticKey(String text) {
        String latin = encode(text).replace("ph", "f");
        StringBuilder sb = new StringBuilder(latin.length());
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                continue;
            }
            String sound;
            switch (c) {
                case 'c':
                case 'q':
                    sound = "k";
                    break;
                case 'w':
                    sound = "v";
                    break;
                case 'y':
                    sound = "i";
                    break;
                case 'x':
                    sound = "ks";
                    break;
                default:
                    sound = String.valueOf(c);
            }
            for (int j = 0; j < sound.length(); j++) {
                char s = sound.charAt(j);
                if (sb.length() == 0 || sb.charAt(sb.length() - 1) != s) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }
}
