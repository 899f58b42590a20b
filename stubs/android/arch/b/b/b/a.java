// Stand-in for Room's table info (TableInfo, shrunk to android.arch.b.b.b.a): a table's name, columns,
// foreign keys and indices, as expected by the generated code or as read from the database by a(db, table).
package android.arch.b.b.b;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class a {
    public final String a;
    public final Map<String, a_2> b;
    public final Set<b> c;
    public final Set<d> d;

    public a(String name, Map<String, a_2> columns, Set<b> foreignKeys, Set<d> indices) {
        a = name;
        b = columns;
        c = foreignKeys;
        d = indices;
    }

    /** Reads the table's layout from PRAGMA table_info, foreign_key_list and index_list. */
    public static a a(android.arch.b.a.b db, String table) {
        final Map<String, a_2> columns = new HashMap<String, a_2>();
        try (Cursor cursor = db.a.rawQuery("SELECT name, type, \"notnull\", pk FROM pragma_table_info(?)", new String[] {table})) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(0), new a_2(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getInt(3)));
            }
        }
        // One foreign key spans the rows of one id, its columns in seq order.
        final Map<Integer, b> keys = new TreeMap<Integer, b>();
        try (Cursor cursor = db.a.rawQuery("SELECT id, \"table\", on_delete, on_update, \"from\", \"to\" FROM pragma_foreign_key_list(?) ORDER BY id, seq", new String[] {table})) {
            while (cursor.moveToNext()) {
                b key = keys.get(cursor.getInt(0));
                if (key == null) {
                    key = new b(cursor.getString(1), cursor.getString(2), cursor.getString(3), new ArrayList<String>(), new ArrayList<String>());
                    keys.put(cursor.getInt(0), key);
                }
                key.d.add(cursor.getString(4));
                key.e.add(cursor.getString(5));
            }
        }
        // Only indices made by CREATE INDEX (origin "c"), not those SQLite makes for constraints.
        final Set<d> indices = new HashSet<d>();
        try (Cursor cursor = db.a.rawQuery("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'", new String[] {table})) {
            while (cursor.moveToNext()) {
                final List<String> indexColumns = new ArrayList<String>();
                try (Cursor info = db.a.rawQuery("SELECT name FROM pragma_index_info(?) ORDER BY seqno", new String[] {cursor.getString(0)})) {
                    while (info.moveToNext()) {
                        indexColumns.add(info.getString(0));
                    }
                }
                indices.add(new d(cursor.getString(0), cursor.getInt(1) != 0, indexColumns));
            }
        }
        return new a(table, columns, new HashSet<b>(keys.values()), indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a)) {
            return false;
        }
        final a other = (a) o;
        // Always compares the index sets. Room's TableInfo.equals returns true once the foreign
        // keys match if either side's indices are null, because they may not have been readable.
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d.equals(other.d);
    }

    @Override
    public int hashCode() {
        // Hashes the indices too; Room's hashCode leaves them out.
        return Objects.hash(a, b, c, d);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + a + "', columns=" + b + ", foreignKeys=" + c + ", indices=" + d + "}";
    }

    /** A column: name, type, not null, position in the primary key (0 if not in it). */
    public static class a_2 {
        public final String a;
        public final String b;
        public final boolean c;
        public final int d;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition) {
            a = name;
            b = type;
            c = notNull;
            d = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) {
                return false;
            }
            final a_2 other = (a_2) o;
            // Compares the declared type strings exactly, so INT and INTEGER differ here. Room's
            // Column compares the type affinity derived from them, and under it those two match.
            return a.equals(other.a) && b.equals(other.b) && c == other.c && d == other.d;
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c, d);
        }

        @Override
        public String toString() {
            return "Column{name='" + a + "', type='" + b + "', notNull=" + c + ", primaryKeyPosition=" + d + "}";
        }
    }

    /** A foreign key: referenced table, on delete, on update, columns, referenced columns. */
    public static class b {
        public final String a;
        public final String b;
        public final String c;
        public final List<String> d;
        public final List<String> e;

        public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            a = referenceTable;
            b = onDelete;
            c = onUpdate;
            d = columnNames;
            e = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b)) {
                return false;
            }
            final b other = (b) o;
            return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d.equals(other.d) && e.equals(other.e);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c, d, e);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + a + "', onDelete='" + b + "', onUpdate='" + c + "', columnNames=" + d + ", referenceColumnNames=" + e + "}";
        }
    }

    /** An index: name, unique, columns. */
    public static class d {
        public final String a;
        public final boolean b;
        public final List<String> c;

        public d(String name, boolean unique, List<String> columns) {
            a = name;
            b = unique;
            c = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof d)) {
                return false;
            }
            final d other = (d) o;
            return a.equals(other.a) && b == other.b && c.equals(other.c);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c);
        }

        @Override
        public String toString() {
            return "Index{name='" + a + "', unique=" + b + ", columns=" + c + "}";
        }
    }
}
