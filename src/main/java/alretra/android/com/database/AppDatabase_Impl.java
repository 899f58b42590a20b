/*
 * Defines the concrete schema behind AppDatabase: one Locations table with six columns, plus
 * callbacks that drop, create, open and check it. Method b wraps those callbacks in an h helper
 * together with a hash string. It feeds that helper into a config built from the configuration's b
 * and c fields, and returns what configuration.a makes from that config. getLocationDao creates
 * its LocationDaoImpl lazily, once per instance.
 */
package alretra.android.com.database;

import android.arch.b.b.a_2;
import android.arch.b.b.d;
import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

import alretra.android.com.database.dao.LocationDao;
import alretra.android.com.database.dao.LocationDaoImpl;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  private volatile LocationDao _locationDao;

  @Override
  protected android.arch.b.a.c b(a_2 configuration) {
    final h _openHelper = new h(configuration, new h.a(1) {
      @Override
      public void a(android.arch.b.a.b _db) {
        // Only Locations is dropped; room_master_table is left in place.
        _db.c("DROP TABLE IF EXISTS `Locations`");
      }

      @Override
      public void b(android.arch.b.a.b _db) {
        // Matches the shape that e checks: id is the autoincrement key, and the other five columns
        // are nullable TEXT.
        _db.c("CREATE TABLE IF NOT EXISTS `Locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `DepartureTime` TEXT, `company` TEXT, `start_lat_long` TEXT, `arrivalDate` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, holding the same hash literal that is
        // passed to the h constructor below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"be81e7179dcd1e10079a7cccbef39ddf\")");
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        // a_4 is set before a(_db) and the b_3 loop run; if b_3 is null, the loop is skipped.
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b_3 != null) {
          int _size = AppDatabase_Impl.this.b_3.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.b_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        if (AppDatabase_Impl.this.b_3 != null) {
          int _size = AppDatabase_Impl.this.b_3.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.b_3.get(_i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Builds the expected Locations description: six columns with only id given true and 1, no
        // foreign keys and no indices. It then reads the real description from _db and throws
        // IllegalStateException showing both when they differ. A column rename, type change or
        // nullability change therefore has to be made both here and in b.
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsLocations = new HashMap<String, android.arch.b.b.b.a.a_2>(6);
        _columnsLocations.put("id", new android.arch.b.b.b.a.a_2("id", "INTEGER", true, 1));
        _columnsLocations.put("user_id", new android.arch.b.b.b.a.a_2("user_id", "TEXT", false, 0));
        _columnsLocations.put("DepartureTime", new android.arch.b.b.b.a.a_2("DepartureTime", "TEXT", false, 0));
        _columnsLocations.put("company", new android.arch.b.b.b.a.a_2("company", "TEXT", false, 0));
        _columnsLocations.put("start_lat_long", new android.arch.b.b.b.a.a_2("start_lat_long", "TEXT", false, 0));
        _columnsLocations.put("arrivalDate", new android.arch.b.b.b.a.a_2("arrivalDate", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysLocations = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesLocations = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoLocations = new android.arch.b.b.b.a("Locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final android.arch.b.b.b.a _existingLocations = android.arch.b.b.b.a.a(_db, "Locations");
        if (! _infoLocations.equals(_existingLocations)) {
          throw new IllegalStateException("Migration didn't properly handle Locations(alretra.android.com.database.entity.Locations).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
      }
    }, "be81e7179dcd1e10079a7cccbef39ddf");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b).a(configuration.c).a(_openHelper).a();
    final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d c() {
    return new d(this,"Locations");
  }

  @Override
  public LocationDao getLocationDao() {
    // The volatile field lets the unlocked read return once it is set; the second check inside
    // synchronized keeps two threads from each creating a LocationDaoImpl.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }
}
