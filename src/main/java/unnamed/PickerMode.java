package unnamed;

/** How a saved recording's folder is opened: shown in a files app, offered in a document picker, or not at all. */
public enum PickerMode {
    VIEW_FOLDER,
    PICK_DOCUMENT,
    NONE
}
