/*
 * label has no setter or initializer, so getLabel returns null.
 */
package unnamed;

public class LabelHolder {
    private String label;

    public String getLabel() {
        return label;
    }
}
