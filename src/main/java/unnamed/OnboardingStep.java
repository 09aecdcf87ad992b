package unnamed;

/** The onboarding screens, in the order they are shown; the step reached is saved by name. */
public enum OnboardingStep {
    LANGUAGES,
    MICROPHONE,
    MODEL,
    DISCLOSURE,
    ENABLE,
    TRY;

    /** Its place in the order (1 = LANGUAGES), as the step indicator and the disclosure screen take it. */
    public int getIndex() {
        return ordinal() + 1;
    }

    /** The step with this name, or null when the name is unknown or null. */
    public static OnboardingStep of(String name) {
        for (OnboardingStep step : values()) {
            if (step.name().equals(name)) {
                return step;
            }
        }
        return null;
    }

    /** The step saved under this key (its name), or null. */
    public static OnboardingStep fromKey(String key) {
        return of(key);
    }
}
