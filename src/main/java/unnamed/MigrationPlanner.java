package unnamed;

import java.util.ArrayList;
import java.util.Set;

/**
 * Plans RecordingFolderMigrator's moves from CommonUtils.matchFileNames: each recording with the
 * text document of the same base name; a pair with a name already taken in the Vocta folders is
 * kept in place (and counted).
 */
public final class MigrationPlanner {

    private MigrationPlanner() {
    }

    public static MovePlan plan(ArrayList audioNames, ArrayList docNames, Set takenNames) {
        MatchResult match = CommonUtils.matchFileNames(audioNames, docNames, takenNames);
        MovePlan plan = new MovePlan();
        plan.moves = new ArrayList();
        for (Object value : match.pairs) {
            FilePair pair = (FilePair) value;
            plan.moves.add(new FolderPair(pair.sourceFile, pair.textFile));
        }
        plan.kept = match.skippedCount;
        return plan;
    }
}
