/*
 * Declares a generic callback whose single method receives a Result when work completes.
 */
package listener;

public interface Listener<T> {
    interface Callback<T> {
        void onComplete(Result<T> result);
    }
}
