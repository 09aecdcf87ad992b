/*
 * A Producer subtype that declares no members of its own.
 */
package unnamed;

public interface SourceInterface extends Producer {}
