/*
 * Holds a growable list of bits as a chain of 64-bit words. An index below 64 addresses bits, and
 * a larger one is passed to next with 64 subtracted. ensureNext adds words on demand, including on
 * reads through getBit. insertBit and removeBit shift all higher bits by one, carrying bit 63 into
 * or out of the next word, so indexes act like list positions.
 */
package unnamed;

public final class LongArrayBitSet {

    public LongArrayBitSet next;
    public long bits = 0L;

    public void ensureNext() {
        if (next == null) {
            next = new LongArrayBitSet();
        }
    }

    /**
     * Counts set bits at indexes below i; e.g. bits 0b1011 with i = 2 masks to 0b11 and gives 2.
     * Without next, any i of 64 or more counts the whole word.
     */
    public int countBitsBefore(int i) {
        LongArrayBitSet longArrayBitSet = next;
        if (longArrayBitSet == null) {
            long b = bits;
            if (i >= 64) {
                return Long.bitCount(b);
            }
            return Long.bitCount(b & (1L << i) - 1L);
        }

        if (i < 64) {
            return Long.bitCount(bits & (1L << i) - 1L);
        }
        return longArrayBitSet.countBitsBefore(i - 64) + Long.bitCount(bits);
    }

    public void clearAll() {
        bits = 0L;
        LongArrayBitSet longArrayBitSet = next;
        if (longArrayBitSet != null) {
            longArrayBitSet.clearAll();
        }
    }

    public boolean getBit(int i) {
        if (i >= 64) {
            ensureNext();
            return next.getBit(i - 64);
        }

        return (bits & 1L << i) != 0L;
    }

    @Override
    public String toString() {
        if (next == null) {
            return Long.toBinaryString(bits);
        }
        long b = bits;
        // Higher words print first, joined by "xx"; each word drops its leading zeros, so bit
        // positions cannot be read off the string directly.
        return next.toString() + "xx" + Long.toBinaryString(b);
    }

    public void setBit(int i) {
        if (i >= 64) {
            ensureNext();
            next.setBit(i - 64);
            return;
        }

        bits |= 1L << i;
    }

    public void clearBit(int i) {
        if (i >= 64) {
            // Unlike setBit this never grows the chain; a missing word already reads as clear.
            LongArrayBitSet longArrayBitSet = next;
            if (longArrayBitSet != null) {
                longArrayBitSet.clearBit(i - 64);
            }
            return;
        }

        bits &= ~(1L << i);
    }

    public void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureNext();
            next.insertBit(i - 64, z);
            return;
        }

        // Example: bits 0b0101 and insertBit(1, true) keep 0b1, move 0b0100 up to 0b1000, then set
        // bit 1 for 0b1011.
        long x = bits;
        // Old bit 63 is read before the shift discards it.
        boolean flag = (0x8000000000000000L & x) != 0L;
        long flagOther = 1L << i;
        long cleared = x & (flagOther - 1L);
        long relevantBits = x & ~(flagOther - 1L);
        long shifted = relevantBits << 1;
        bits = cleared | shifted;
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }

        // The bit pushed out of the top moves into the next bucket.
        if (!flag && next == null) return;

        ensureNext();
        next.insertBit(0, flag);
    }

    public boolean removeBit(int i) {
        if (i >= 64) {
            ensureNext();
            return next.removeBit(i - 64);
        }

        long flagOther = 1L << i;
        long x = bits;
        boolean flag = (x & flagOther) != 0L;
        flagOther = x & ~(1L << i);
        bits = flagOther;
        flagOther = (1L << i) - 1L;
        // Bit i was cleared first, so rotating the part from i upward right by one drops it and
        // leaves bit 63 zero; e.g. 0b1011 with i = 1 becomes 0b0101.
        bits = flagOther & bits | Long.rotateRight(bits & ~flagOther, 1);
        LongArrayBitSet longArrayBitSet = next;
        if (longArrayBitSet == null) {
            return flag;
        }

        // Refill bit 63 from the first bit of next, then shift next down by one.
        if (longArrayBitSet.getBit(0)) {
            setBit(63);
        }

        next.removeBit(0);
        return flag;
    }

}
