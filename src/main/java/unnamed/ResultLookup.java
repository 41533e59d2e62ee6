/*
 * Declares get and post lookups that each turn one string argument into a RequestBuilder.
 */
package unnamed;

public interface ResultLookup {
    RequestBuilder get(String arg);
    RequestBuilder post(String arg);
}
