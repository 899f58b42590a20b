// Stand-in for Room's compiled statement (SupportSQLiteStatement, shrunk to android.arch.b.a.f),
// over the Android framework's SQLiteStatement.
package android.arch.b.a;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

public class f {
    private final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** Executes the statement. */
    public void a() {
        statement.execute();
    }

    /** Binds value (null, a number, or else its string) to the 1-based parameter index. */
    public void a(int index, Object value) {
        // Binds any object through one call, whereas Room's statement offers only typed bind
        // methods.
        DatabaseUtils.bindObjectToProgram(statement, index, value);
    }

    /** Closes the statement. */
    public void b() {
        statement.close();
    }
}
