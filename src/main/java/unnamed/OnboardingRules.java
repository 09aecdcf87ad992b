package unnamed;

/**
 * Which onboarding steps the device state already satisfies: microphone granted, model ready,
 * disclosure accepted, service enabled. LANGUAGES and TRY are never satisfied by themselves.
 */
public final class OnboardingRules {
    private OnboardingRules() {
    }

    /** True when the step's condition already holds, so the step can be skipped. */
    public static boolean matchesFlag(OnboardingStep step, Facts facts) {
        switch (step) {
            case MICROPHONE:
                return facts.microphone;
            case MODEL:
                return facts.model;
            case DISCLOSURE:
                return facts.disclosureAccepted;
            case ENABLE:
                return facts.service;
            default:
                return false;
        }
    }

    /** The first step from [from] on (itself included) still to do, or null when none is left. */
    public static OnboardingStep nextMatching(OnboardingStep from, Facts facts) {
        OnboardingStep[] steps = OnboardingStep.values();
        for (int i = from.ordinal(); i < steps.length; i++) {
            if (!matchesFlag(steps[i], facts)) {
                return steps[i];
            }
        }
        return null;
    }
}
