/*
 * Mutable holder that groups a count with a state record and a choice set.
 */
package unnamed;

public final class ConfigHolder {
    public int count;
    public StateRecord stateRecord;
    public ChoiceSet choiceSet;
}
