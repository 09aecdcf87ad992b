package unnamed;

/** A word-list import (AppActionCoroutine kind 6): the picked file's display name, as its provider reports it. */
public final class ImportRequest {
    public String displayName;
}
