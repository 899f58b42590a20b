package alretra.android.com.database.dao;

import java.util.List;

import alretra.android.com.database.entity.Location2;

    /**
     * Access to the Locations table: read every row, add one, or delete them all.
     */
    public interface LocationDao {

        List<Location2> getAll();

        void insert(Location2 location);

        void deleteAll();

    }
