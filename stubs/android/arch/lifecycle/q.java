// Stand-in for the lifecycle library's ViewModel (shrunk to "q").
package android.arch.lifecycle;

/**
 * Lacks ViewModel's onCleared hook.
 */
public abstract class q {
}
