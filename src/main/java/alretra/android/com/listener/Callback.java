package alretra.android.com.listener;

/**
 * Listener that is handed the position of a tapped row.
 */
public interface Callback {
    void onResult(int position);
}
