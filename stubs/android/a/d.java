// Stand-in for the data binding library's binding component (DataBindingComponent, shrunk to "d").
package android.a;

public interface d {
}
