/*
 * Runs the SQL for the Locations table against the database object passed in. getAll reads every
 * row of SELECT * into a new Location2. insert binds one Location2's fields and deleteAll runs a
 * DELETE statement, both between __db.f() and __db.h(), with __db.g() in finally. The constructor
 * builds the statement holders once, and each gives its SQL text through a().
 */
package alretra.android.com.database.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import alretra.android.com.database.entity.Location2;

@SuppressWarnings("unchecked")
public class LocationDaoImpl implements LocationDao {
  private final f __db;

  private final c __insertionAdapterOfLocation2;

  private final b_2 __deletionAdapterOfLocation2;

  private final j __preparedStmtOfDeleteAll;

  public LocationDaoImpl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation2 = new c<Location2>(__db) {
      @Override
      public String a() {
        // OR ABORT makes a constraint clash fail this insert rather than replace an existing row.
        return "INSERT OR ABORT INTO `Locations`(`id`,`user_id`,`DepartureTime`,`company`,`start_lat_long`,`arrivalDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfLocation2 = new b_2<Location2>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `Locations` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new j(__db) {
      @Override
      public String a() {
        final String _query = "DELETE from Locations";
        return _query;
      }
    };
  }


  @Override
  public List<Location2> getAll() {
    final String _sql = "SELECT * FROM Locations";
    // The query has no placeholders, so 0 arguments are declared.
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      // Indexes are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfDepartureTime = _cursor.getColumnIndexOrThrow("DepartureTime");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfStartLatLong = _cursor.getColumnIndexOrThrow("start_lat_long");
      final int _cursorIndexOfArrivalDate = _cursor.getColumnIndexOrThrow("arrivalDate");
      // Presized from the row count; an empty table yields an empty list, not null.
      final List<Location2> _result = new ArrayList<Location2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Location2 _item;
        _item = new Location2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDepartureTime;
        _tmpDepartureTime = _cursor.getString(_cursorIndexOfDepartureTime);
        _item.setDepartureTime(_tmpDepartureTime);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        final String _tmpStartLatLong;
        _tmpStartLatLong = _cursor.getString(_cursorIndexOfStartLatLong);
        _item.setStartLatLong(_tmpStartLatLong);
        final String _tmpArrivalDate;
        _tmpArrivalDate = _cursor.getString(_cursorIndexOfArrivalDate);
        _item.setArrivalDate(_tmpArrivalDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup or mapping throws, so the cursor is closed and b is called
      // on the statement in every case.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public void insert(Location2 location) {
    __db.f();
    try {
      // Location2 has no id getter, so 0 is bound: nullif makes it NULL and AUTOINCREMENT a fresh key.
      __insertionAdapterOfLocation2.b(0, location.getUserId(), location.getDepartureTime(), location.getCompany(), location.getStartLatLong(), location.getArrivalDate());
      // h is reached only when the insert did not throw; g in finally runs on both paths.
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before f and handed back through a(_stmt) after g in finally, so it
    // is returned even if the delete throws.
    final android.arch.b.a.f _stmt = __preparedStmtOfDeleteAll.c();
    __db.f();
    try {
      _stmt.a();
      __db.h();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }
}
