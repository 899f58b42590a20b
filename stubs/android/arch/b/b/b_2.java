// Stand-in for Room's deletion/update adapter (EntityDeletionOrUpdateAdapter, shrunk to
// android.arch.b.b.b_2): a shared statement over the subclass's SQL.
package android.arch.b.b;

/**
 * Has none of the handle(entity) methods through which Room's adapter binds and runs an entity.
 */
public abstract class b_2<T> extends j {
    public b_2(f database) {
        super(database);
    }
}
