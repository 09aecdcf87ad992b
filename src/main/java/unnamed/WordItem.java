package unnamed;

/**
 * One row of the words screen: title and subtitle; checked for a starter entry's switch (else
 * null); deleteLabel for a my-word row's delete button (else null); the entry (model) it shows;
 * text, the word a delete removes.
 */
public final class WordItem {
    public final String title;
    public final String subtitle;
    public final Boolean checked;
    public final String deleteLabel;
    public final ModelItem model;
    public final String text;

    public WordItem(String title, String subtitle, Boolean checked, String deleteLabel, ModelItem model, String text) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.deleteLabel = deleteLabel;
        this.model = model;
        this.text = text;
    }
}
