// Stand-in for wendu.dsbridge.CompletionHandler (DSBridge, served only by JitPack): the answer of an
// asynchronous JS-bridge method, handed to the page's callback.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
