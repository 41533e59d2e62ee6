/*
 * Generic predicate that implementations use to decide whether an item matches.
 */
package unnamed;

public interface ItemFilter<T> {

    boolean matches(T item);
}
