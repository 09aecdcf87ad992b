/*
 * Final subclass of RandomBase that declares no members of its own.
 */
package unnamed;

public final class SettingsFragment extends RandomBase {
}
