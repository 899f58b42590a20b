// Stand-in for the lifecycle library's MutableLiveData (shrunk to "m"): holds a value.
package android.arch.lifecycle;

public class m<T> {
    private T value;

    /** Sets the value. */
    public void a(T value) {
        // Notifies no one and checks no thread, while MutableLiveData's setValue dispatches to
        // observers and must run on the main thread.
        this.value = value;
    }

    /** The value. */
    public T a() {
        return value;
    }
}
