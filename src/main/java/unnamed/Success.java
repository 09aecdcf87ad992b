package unnamed;

/** A word was added: value is the word list with it. */
public final class Success implements Result {
    public final CountSnapshot value;

    public Success(CountSnapshot value) {
        this.value = value;
    }
}
