package unnamed;

/** A shared recording longer than the import accepts (reported as ShareRejectReason.DURATION). */
public final class ShareTooLongException extends RuntimeException {
    public ShareTooLongException() {
        super("share too long");
    }
}
