/*
 * Empty BaseWidget subclass that adds no fields or behaviour.
 */
package unnamed;

public final class FallbackView extends BaseWidget { }
