package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plans RecordingFolderMigrator's moves: pairs each recording with the text document of the same
 * base name, and keeps in place every pair that has a name already taken in the Vocta folders.
 */
public final class MigrationPlanner {

    private MigrationPlanner() {
    }

    /** The base of a name: a recording loses its audio extension, a document its ".txt". */
    static String base(String name, Iterable extensions) {
        for (Object extension : extensions) {
            if (name.endsWith((String) extension)) {
                return name.substring(0, name.length() - ((String) extension).length());
            }
        }
        return name;
    }

    public static MovePlan plan(ArrayList audioNames, ArrayList docNames, Set takenNames) {
        // Recordings first, in their order; a document joins the first recording of its base
        // that has none yet, or stands alone after them.
        ArrayList pairs = new ArrayList();
        Map byBase = new HashMap();
        for (Object name : audioNames) {
            String[] pair = {(String) name, null};
            pairs.add(pair);
            byBase.putIfAbsent(base((String) name, RecordingFolderMigrator.AUDIO_EXTENSIONS), pair);
        }
        List textExtension = Collections.singletonList(".txt");
        for (Object name : docNames) {
            String[] pair = (String[]) byBase.remove(base((String) name, textExtension));
            if (pair != null) {
                pair[1] = (String) name;
            } else {
                pairs.add(new String[]{null, (String) name});
            }
        }
        MovePlan plan = new MovePlan();
        plan.moves = new ArrayList();
        for (Object value : pairs) {
            String[] pair = (String[]) value;
            // A document stays with its recording: if either name is taken, both are kept.
            if (isTaken(takenNames, pair[0]) || isTaken(takenNames, pair[1])) {
                plan.kept += (pair[0] != null ? 1 : 0) + (pair[1] != null ? 1 : 0);
            } else {
                plan.moves.add(new FolderPair(pair[0], pair[1]));
            }
        }
        return plan;
    }

    static boolean isTaken(Set takenNames, String name) {
        return name != null && takenNames.contains(name);
    }
}
