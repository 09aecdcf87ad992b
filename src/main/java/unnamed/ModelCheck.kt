package unnamed

import kz.ralvanix.diktant.ui.OnboardingActivity

/** The onboarding's look at a model before its download: already installed, and room for the download. */
class ModelCheck(val installed: Boolean, val hasSpace: Boolean)

/**
 * Reads the disk (call it off the main thread): whether [model] is downloaded and verified, and
 * whether the storage of the models folder holds what is left to download plus the download
 * manager's margin (RecordingController.SPACE_MARGIN).
 */
fun OnboardingActivity.checkModelStep(model: FileItem2): ModelCheck {
    val root = models.getModelsDir()?.parentFile
    val needed = models.getDownloadSize(model) + RecordingController.SPACE_MARGIN
    return ModelCheck(models.isVerified(model), root != null && root.usableSpace >= needed)
}
