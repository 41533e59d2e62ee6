/*
 * Generic callback pair: onSuccess delivers a value of type T, onError a failure described by a
 * string.
 */
package unnamed;

/**
 * 结果回调
 *
 */
public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String error);
}
