/*
 * Joins the two parts that SizeFormatter.formatSize returns when asked for one decimal, with no
 * space between the number and the unit.
 */
package unnamed;

/** A byte count as readable text with one decimal and its unit, e.g. "1.5MB". */
public class ByteCountFormatter {
    public static String format(long bytes) {
        String[] parts = SizeFormatter.formatSize(bytes, 1);
        return parts[0] + parts[1];
    }
}
