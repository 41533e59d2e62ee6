/*
 * Static holder with no instances that passes a text through ReplaceTextUtils.replaceText and
 * returns its result unchanged.
 */
package unnamed;

import com.xm.ark.adcore.utils.common.ReplaceTextUtils;

/**
 * Turns a text of the SDK into the app's wording (the coin-unit placeholder becomes the app's unit).
 */
public final class TextTransformer {

    private TextTransformer() {
    }

    public static String transform(String text) {
        return ReplaceTextUtils.replaceText(text);
    }
}
