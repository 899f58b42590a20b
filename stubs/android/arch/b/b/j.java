// Stand-in for Room's shared statement (SharedSQLiteStatement, shrunk to android.arch.b.b.j): a() its
// SQL, c() acquires a compiled statement, a(statement) releases it.
package android.arch.b.b;

public abstract class j {
    private final f database;

    public j(f database) {
        this.database = database;
    }

    public abstract String a();

    public android.arch.b.a.f c() {
        // Compiles a new statement on every call, and a(statement) closes it, whereas Room reuses
        // one compiled statement.
        return new android.arch.b.a.f(database.d().compileStatement(a()));
    }

    public void a(android.arch.b.a.f statement) {
        statement.b();
    }
}
