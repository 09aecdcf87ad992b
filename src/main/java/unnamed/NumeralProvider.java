/*
 * Supplies one value picked by a fixed byte code: a constant, today's day number, a millisecond
 * timer reading, or a newly built table of Russian cardinal and ordinal numeral word forms with
 * their numeric value and scale. The constructor sets the code once, and getValue switches on it
 * at each call, so a given instance always takes the same branch. The table branch creates one
 * HashMap per call and passes it, with each group of forms, to the DictionaryHolder helpers that
 * fill it.
 */
package unnamed;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class NumeralProvider implements ValueSupplier {
    /**
     * Selects the branch in getValue: codes 0 to 7 have their own cases, and any other value,
     * negative ones included, goes to the default branch.
     */
    public final byte kind;

    public NumeralProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Codes 0, 1, 4 and 5 return fixed values at once, and code 2 and the default branch also
        // return the Unit singleton after reading an activity flag.
        switch (kind) {
            case 0:
                return false;
            case 1:
                return unit;
            case 2:
                int historyValue = HistoryActivity.DEFAULT_FLAG;
                return unit;
            case 3:
                // Every call with code 3 builds a new map and returns it to the caller, and
                // nothing here caches it.
                HashMap map = new HashMap();
                // Each addEntries call passes every listed case form of one cardinal number
                // together with that number's scale and value.
                DictionaryHolder.addEntries(map, NumberScale.ZERO, 0, "ноль", "нуль", "ноля", "нуля", "нолю", "нулю", "нолём", "нулём", "ноле", "нуле");
                NumberScale unitScale = NumberScale.UNIT;
                DictionaryHolder.addEntries(map, unitScale, 1, "один", "одна", "одно", "одного", "одной", "одному", "одним", "одном", "одну", "одни", "одних");
                DictionaryHolder.addEntries(map, unitScale, 2, "два", "две", "двух", "двум", "двумя");
                DictionaryHolder.addEntries(map, unitScale, 3, "три", "трёх", "трём", "тремя");
                DictionaryHolder.addEntries(map, unitScale, 4, "четыре", "четырёх", "четырём", "четырьмя");
                DictionaryHolder.addEntries(map, unitScale, 5, "пять", "пяти", "пятью");
                DictionaryHolder.addEntries(map, unitScale, 6, "шесть", "шести", "шестью");
                DictionaryHolder.addEntries(map, unitScale, 7, "семь", "семи", "семью");
                DictionaryHolder.addEntries(map, unitScale, 8, "восемь", "восьми", "восемью", "восьмью");
                DictionaryHolder.addEntries(map, unitScale, 9, "девять", "девяти", "девятью");
                NumberScale teenScale = NumberScale.TEEN;
                DictionaryHolder.addEntries(map, teenScale, 10, "десять", "десяти", "десятью");
                DictionaryHolder.addEntries(map, teenScale, 11, "одиннадцать", "одиннадцати", "одиннадцатью");
                DictionaryHolder.addEntries(map, teenScale, 12, "двенадцать", "двенадцати", "двенадцатью");
                DictionaryHolder.addEntries(map, teenScale, 13, "тринадцать", "тринадцати", "тринадцатью");
                DictionaryHolder.addEntries(map, teenScale, 14, "четырнадцать", "четырнадцати", "четырнадцатью");
                DictionaryHolder.addEntries(map, teenScale, 15, "пятнадцать", "пятнадцати", "пятнадцатью");
                DictionaryHolder.addEntries(map, teenScale, 16, "шестнадцать", "шестнадцати", "шестнадцатью");
                DictionaryHolder.addEntries(map, teenScale, 17, "семнадцать", "семнадцати", "семнадцатью");
                DictionaryHolder.addEntries(map, teenScale, 18, "восемнадцать", "восемнадцати", "восемнадцатью");
                DictionaryHolder.addEntries(map, teenScale, 19, "девятнадцать", "девятнадцати", "девятнадцатью");
                NumberScale tensScale = NumberScale.TEN;
                DictionaryHolder.addEntries(map, tensScale, 20, "двадцать", "двадцати", "двадцатью");
                DictionaryHolder.addEntries(map, tensScale, 30, "тридцать", "тридцати", "тридцатью");
                // 40 and 90 list only two forms because their other cases reuse those spellings,
                // for example the dative and instrumental of сорок are both сорока.
                DictionaryHolder.addEntries(map, tensScale, 40, "сорок", "сорока");
                DictionaryHolder.addEntries(map, tensScale, 50, "пятьдесят", "пятидесяти", "пятьюдесятью");
                DictionaryHolder.addEntries(map, tensScale, 60, "шестьдесят", "шестидесяти", "шестьюдесятью");
                DictionaryHolder.addEntries(map, tensScale, 70, "семьдесят", "семидесяти", "семьюдесятью");
                DictionaryHolder.addEntries(map, tensScale, 80, "восемьдесят", "восьмидесяти", "восемьюдесятью");
                DictionaryHolder.addEntries(map, tensScale, 90, "девяносто", "девяноста");
                NumberScale hundredScale = NumberScale.HUNDRED;
                DictionaryHolder.addEntries(map, hundredScale, 100, "сто", "ста");
                DictionaryHolder.addEntries(map, hundredScale, 200, "двести", "двухсот", "двумстам", "двумястами", "двухстах");
                DictionaryHolder.addEntries(map, hundredScale, 300, "триста", "трёхсот", "трёмстам", "тремястами", "трёхстах");
                DictionaryHolder.addEntries(map, hundredScale, 400, "четыреста", "четырёхсот", "четырёмстам", "четырьмястами", "четырёхстах");
                // Hundreds from 500 to 900 follow one pattern, so each is built from a stem plus
                // five endings: stem пят gives пятьсот, пятисот, пятистам, пятьюстами and
                // пятистах.
                for (Pair indexedValue : (List<Pair>) ArrayUtils.toList(new Pair[]{MatchUtils.newPair(500, "пят"), MatchUtils.newPair(600, "шест"), MatchUtils.newPair(700, "сем"), MatchUtils.newPair(800, "восем"), MatchUtils.newPair(900, "девят")})) {
                    int intValue = ((Number) indexedValue.first).intValue();
                    String str = (String) indexedValue.second;
                    // The genitive of 800 changes its stem, and восем plus исот would give
                    // восемисот, so the literal восьмисот is used instead while the other four
                    // forms keep the plain stem.
                    DictionaryHolder.addEntries(map, NumberScale.HUNDRED, intValue, HashUtils.withSuffix(str, "ьсот"), intValue == 800 ? "восьмисот" : HashUtils.withSuffix(str, "исот"), HashUtils.withSuffix(str, "истам"), HashUtils.withSuffix(str, "ьюстами"), HashUtils.withSuffix(str, "истах"));
                }
                // Thousand and million have irregular case forms, so each is spelled out in full
                // rather than built from a stem.
                DictionaryHolder.addEntries(map, NumberScale.THOUSAND, 1000, "тысяча", "тысячи", "тысяч", "тысячу", "тысячей", "тысячам", "тысячами", "тысячах");
                DictionaryHolder.addEntries(map, NumberScale.MILLION, 1000000, "миллион", "миллиона", "миллионов", "миллиону", "миллионом", "миллионе", "миллионам", "миллионами", "миллионах");
                // Adjective endings shared by the regular ordinals below, and each addUnitEntry
                // call receives this list along with one stem such as перв.
                List asList = ArrayUtils.toList(new String[]{"ый", "ой", "ий", "ая", "яя", "ое", "ее", "ого", "его", "ому", "ему", "ым", "им", "ом", "ем", "ую", "юю", "ые", "ие", "ых", "их", "ыми", "ими"});
                DictionaryHolder.addUnitEntry(asList, map, NumberScale.ZERO, 0, "нулев");
                NumberScale ordinalUnitScale = NumberScale.UNIT;
                DictionaryHolder.addUnitEntry(asList, map, ordinalUnitScale, 1, "перв");
                DictionaryHolder.addUnitEntry(asList, map, ordinalUnitScale, 2, "втор");
                // Третий takes soft-sign forms such as третья and третьего, which are not in the
                // shared ending list, so all of its forms are listed in full.
                for (String str2 : (List<String>) ArrayUtils.toList(new String[]{"третий", "третья", "третье", "третьего", "третьему", "третьим", "третьем", "третью", "третьей", "третьи", "третьих", "третьими"})) {
                    RegexWrapper regexWrapper = TextNormalizerHolder.blankKeyPattern;
                    // Each form goes through the same key normalization before insertion, and
                    // HashMap.put replaces any entry already stored under that key.
                    String normalizeKey = TextNormalizerHolder.normalizeKey(str2);
                    NumberScale ordinalUnitScale2 = NumberScale.UNIT;
                    // Each form gets its own NumeralEntry, so no two keys share one mutable entry
                    // object.
                    NumeralEntry numeralEntry = new NumeralEntry();
                    numeralEntry.scale = ordinalUnitScale2;
                    numeralEntry.value = 3;
                    map.put(normalizeKey, numeralEntry);
                }
                NumberScale unitScale2 = NumberScale.UNIT;
                DictionaryHolder.addUnitEntry(asList, map, unitScale2, 4, "четвёрт");
                DictionaryHolder.addUnitEntry(asList, map, unitScale2, 5, "пят");
                DictionaryHolder.addUnitEntry(asList, map, unitScale2, 6, "шест");
                DictionaryHolder.addUnitEntry(asList, map, unitScale2, 7, "седьм");
                DictionaryHolder.addUnitEntry(asList, map, unitScale2, 8, "восьм");
                DictionaryHolder.addUnitEntry(asList, map, unitScale2, 9, "девят");
                // From 10 upward the ordinal stems keep their cardinal's scale, for example десят
                // for 10 under TEEN and двадцат for 20 under TEN.
                DictionaryHolder.addUnitEntry(asList, map, NumberScale.TEEN, 10, "десят");
                for (Pair indexedValue2 : (List<Pair>) ArrayUtils.toList(new Pair[]{MatchUtils.newPair(11, "одиннадцат"), MatchUtils.newPair(12, "двенадцат"), MatchUtils.newPair(13, "тринадцат"), MatchUtils.newPair(14, "четырнадцат"), MatchUtils.newPair(15, "пятнадцат"), MatchUtils.newPair(16, "шестнадцат"), MatchUtils.newPair(17, "семнадцат"), MatchUtils.newPair(18, "восемнадцат"), MatchUtils.newPair(19, "девятнадцат")})) {
                    DictionaryHolder.addUnitEntry(asList, map, NumberScale.TEEN, ((Number) indexedValue2.first).intValue(), (String) indexedValue2.second);
                }
                // The stem for 40 is сороков because the ordinal is сороковой, unlike the cardinal
                // сорок.
                for (Pair indexedValue3 : (List<Pair>) ArrayUtils.toList(new Pair[]{MatchUtils.newPair(20, "двадцат"), MatchUtils.newPair(30, "тридцат"), MatchUtils.newPair(40, "сороков"), MatchUtils.newPair(50, "пятидесят"), MatchUtils.newPair(60, "шестидесят"), MatchUtils.newPair(70, "семидесят"), MatchUtils.newPair(80, "восьмидесят"), MatchUtils.newPair(90, "девяност")})) {
                    DictionaryHolder.addUnitEntry(asList, map, NumberScale.TEN, ((Number) indexedValue3.first).intValue(), (String) indexedValue3.second);
                }
                // Only 100 and 1000 get ordinal stems above the tens, so the table has no ordinal
                // for a million.
                DictionaryHolder.addUnitEntry(asList, map, NumberScale.HUNDRED, 100, "сот");
                DictionaryHolder.addUnitEntry(asList, map, NumberScale.THOUSAND, 1000, "тысячн");
                return map;
            case 4:
                return unit;
            case 5:
                return unit;
            case 6:
                // Days since the epoch for today's date in the system default time zone, boxed as
                // a Long, so the value changes at local midnight.
                return Long.valueOf(LocalDate.now().toEpochDay());
            case 7:
                // A monotonic timer in whole milliseconds, for example 2,500,000,000 ns becomes
                // 2500, and because its origin is arbitrary only the difference between two
                // readings has meaning.
                return Long.valueOf(System.nanoTime() / 1000000);
            // Any code outside 0 to 7 lands here.
            default:
                int defaultFlag = WordsActivity.DEFAULT_FLAG;
                return unit;
        }
    }
}
