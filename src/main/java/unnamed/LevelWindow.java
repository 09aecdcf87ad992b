package unnamed;

/** The last levels (dBFS) of the take, a ring of values.length entries; head is the next slot. */
public final class LevelWindow {
    public final double[] values = new double[50];
    public int head;
    public int size;

    /** Adds one level, dropping the oldest when full. Callers hold the window's lock. */
    public void add(double level) {
        values[head] = level;
        head = (head + 1) % values.length;
        if (size < values.length) size++;
    }
}
