package unnamed;

/** The hidden-children bit set of HistoryStore's child helper; the bits live in a LongArrayBitSet. */
public final class Bucket {
    public final LongArrayBitSet bits = new LongArrayBitSet();

    public boolean get(int index) {
        return bits.getBit(index);
    }

    public int countOnesBefore(int index) {
        return bits.countBitsBefore(index);
    }

    public void insert(int index, boolean value) {
        bits.insertBit(index, value);
    }

    public boolean remove(int index) {
        return bits.removeBit(index);
    }

    @Override
    public String toString() {
        return bits.toString();
    }
}
