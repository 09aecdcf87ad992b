package unnamed;

/** A marker interface that HistoryStore's class declares; it has no members. */
public interface Component {
}
