package alretra.android.com.listener;

/**
 * Listener that is handed a single integer result code.
 */
public interface Callback {
    void onResult(int resultCode);
}
