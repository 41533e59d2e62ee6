/*
 * Callback taking one value of type T, usable as a lambda.
 */
package unnamed;

/**
 * 值回调2
 */
@FunctionalInterface
public interface ValueCallback2<T> {

    public void accept(T t);

}
