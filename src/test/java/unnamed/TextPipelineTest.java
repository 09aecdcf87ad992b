/*
 * Builds the text pipeline from freshly written preferences through LazyInitializer kind 0 and
 * LazyFactory.create, then runs it through TextCheckProcessor.processText. The tests cover number
 * words turned into digits by dictation language, spoken email addresses, fillers, stutter, voice
 * commands, user replacements and "my words". Most steps are checked both with their preference at
 * its default and with it set. Words live in the WordDictionary singleton, cleared before each
 * test. words() fetches it, and saving through it changes what the next pipeline built applies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text pipeline as the app builds it (LazyInitializer, BackgroundTask kind 0) and runs it (TextCheckProcessor). */
@RunWith(RobolectricTestRunner.class)
public class TextPipelineTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing it makes each test start from the saved word file and not from words another
        // test left in memory.
        WordDictionary.instance = null;
    }

    /** The pipeline for a dictation language and boolean settings (preference key, value pairs). */
    private TextCheckProcessor pipeline(String language, Object... settings) {
        // clear() drops keys from earlier calls, and schema 5 keeps any migration from running.
        // The varargs alternate between key and Boolean: an odd count fails on settings[i + 1],
        // and a value that is not a Boolean fails the cast.
        SharedPreferences.Editor edit = context.getSharedPreferences("diktant", 0).edit().clear()
                .putInt("schema", 5).putString("dictation_language", language);
        for (int i = 0; i < settings.length; i += 2) {
            edit.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
        }
        edit.commit();
        // The builder gets its own PrefsStore over the preferences just written, not the shared
        // singleton.
        LazyInitializer builder = new LazyInitializer((byte) 0);
        builder.context = context;
        builder.settings = new PrefsStore(context, (byte) 1);
        TextCheckProcessor processor = new TextCheckProcessor();
        processor.context = context;
        processor.textPipeline = LazyFactory.create(builder);
        return processor;
    }

    private WordDictionary words() {
        return PrefsStore.profileInstallerManager.getProfileInstaller(context);
    }

    private static CountSnapshot rule(String spoken, String written) {
        // A user-source rule with id "u1": one spoken form, written as the given text.
        ModelItem rule = new ModelItem("u1", Collections.singletonList(spoken), written, RecognitionState.USER, "");
        // The snapshot holds rules, then my-words, then a set. Only the rule list is filled here.
        return new CountSnapshot(Collections.singletonList(rule), Collections.emptyList(), Collections.emptySet());
    }

    @Test
    public void englishNumberWordsBecomeDigits() {
        TextCheckProcessor en = pipeline("EN");
        // "ten thirty" becomes a time, and "twenty one" next to a noun becomes 21.
        assertEquals("meet at 10:30 with 21 people", en.processText("meet at ten thirty with twenty one people"));
        assertEquals("I paid $1,000 and 5%", en.processText("I paid one thousand dollars and five percent"));
        assertEquals("my number is 1234", en.processText("my number is one two three four"));
        assertEquals("the 3rd of may", en.processText("the third of may"));
        // A lone small number word stays a word.
        assertEquals("five apples", en.processText("five apples"));
    }

    @Test
    public void numbersFollowTheDictationLanguage() {
        // With RU, English number words stay as they are. MIXED turns both English and Russian
        // number words into digits.
        assertEquals("twenty one", pipeline("RU").processText("twenty one"));
        TextCheckProcessor mixed = pipeline("MIXED");
        assertEquals("21", mixed.processText("twenty one"));
        assertEquals("21", mixed.processText("двадцать один"));
    }

    @Test
    public void russianNumberWordsBecomeDigits() {
        TextCheckProcessor ru = pipeline("RU");
        assertEquals("встреча в 12:30", ru.processText("встреча в двенадцать тридцать"));
        assertEquals("25%", ru.processText("двадцать пять процентов"));
        assertEquals("2024 год", ru.processText("две тысячи двадцать четыре год"));
        assertEquals("−5 градусов", ru.processText("минус пять градусов"));
        assertEquals("квартира 42", ru.processText("квартира сорок два"));
    }

    @Test
    public void spokenEmailAddressesAreWritten() {
        TextCheckProcessor ru = pipeline("RU");
        assertEquals("пишите на vasya@gmail.com", ru.processText("пишите на вася собака джимейл точка ком"));
        assertEquals("ab@yandex.ru", ru.processText("эй би собака яндекс точка ру"));
        // Addresses are a Russian step.
        assertEquals("вася собака джимейл точка ком", pipeline("EN").processText("вася собака джимейл точка ком"));
    }

    @Test
    public void fillersGoOnlyWhenTheirSettingIsOn() {
        // remove_fillers is on by default, but "ну типа" goes only with remove_fillers_more, and
        // the sentence's first letter is then capitalized.
        assertEquals("это хорошо", pipeline("RU").processText("это э хорошо"));
        assertEquals("это э хорошо", pipeline("RU", "remove_fillers", false).processText("это э хорошо"));
        assertEquals("ну типа это хорошо", pipeline("RU").processText("ну типа это хорошо"));
        assertEquals("Это хорошо", pipeline("RU", "remove_fillers_more", true).processText("ну типа это хорошо"));
        // In English the filler and the repeated "I" both go, and the first letter is capitalized.
        assertEquals("So I think", pipeline("EN").processText("um so I I I think"));
    }

    @Test
    public void stutterRepeatsGoOnlyWhenTheSettingIsOn() {
        // Stutter removal is on by default.
        assertEquals("я думаю", pipeline("RU").processText("я я я думаю"));
        assertEquals("я я я думаю", pipeline("RU", "remove_stutter", false).processText("я я я думаю"));
        // Repeated number words are digits, not stutter.
        assertEquals("333", pipeline("RU").processText("три три три"));
    }

    @Test
    public void voiceCommandsNeedTheSettingAndRussian() {
        String spoken = "привет запятая как дела вопросительный знак";
        // Commands are written as punctuation only when voice_commands is on and the language is
        // RU.
        assertEquals("привет, как дела?", pipeline("RU", "voice_commands", true).processText(spoken));
        assertEquals(spoken, pipeline("RU").processText(spoken));
        assertEquals(spoken, pipeline("EN", "voice_commands", true).processText(spoken));
    }

    @Test
    public void userReplacementIsApplied() {
        // save returns true once the words are stored.
        assertTrue(words().save(rule("вотсап", "WhatsApp")));
        assertEquals("напиши в WhatsApp", pipeline("RU").processText("напиши в вотсап"));
        // The replacement also applies with English dictation.
        assertEquals("write in WhatsApp", pipeline("EN").processText("write in вотсап"));
        assertEquals("напиши в вотсап", pipeline("RU", "replacements", false).processText("напиши в вотсап"));
    }

    @Test
    public void myWordsAreMatchedBySoundAndKeptAfterReload() {
        CountSnapshot myWords = new CountSnapshot(Collections.emptyList(), Arrays.asList("Telegram"), Collections.emptySet());
        assertTrue(words().save(myWords));
        // The word spelled the other way is replaced by the saved form.
        assertEquals("открой Telegram", pipeline("RU").processText("открой телеграм"));
        assertEquals("открой телеграм", pipeline("RU", "my_words", false).processText("открой телеграм"));
        // Clearing the singleton makes the next pipeline load the words from the saved file.
        WordDictionary.instance = null;
        assertEquals("открой Telegram", pipeline("RU").processText("открой телеграм"));
    }

    @Test
    public void unreadableWordFileLeavesTheWordsEmpty() {
        File userFile = new File(context.getFilesDir(), "words/user.tsv");
        // A directory sits where the word file should be, so it can be neither read as a file nor
        // replaced by one.
        assertTrue(new File(userFile, "blocked").mkdirs());
        WordDictionary dictionary = words();
        // derived is a StateFlow of CountSnapshot, and the empty snapshot shows the failed read
        // left no words.
        assertTrue(((CountSnapshot) ((kotlinx.coroutines.flow.StateFlow) dictionary.derived).getValue()).built.isEmpty());
        // The directory cannot be replaced, so the save fails and the old (empty) words stay.
        assertFalse(dictionary.save(rule("вотсап", "WhatsApp")));
        assertEquals("напиши в вотсап", pipeline("RU").processText("напиши в вотсап"));
    }
}
