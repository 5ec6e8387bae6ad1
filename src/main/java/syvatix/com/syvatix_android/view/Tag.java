package syvatix.com.syvatix_android.view;

/**
 * One tag shown by TagCloudLinkView.
 */
public class Tag {

    private String text;

    public Tag(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
