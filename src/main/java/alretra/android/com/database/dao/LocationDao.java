package alretra.android.com.database.dao;

import java.util.List;

import alretra.android.com.database.entity.Location2;

    /**
     * Access to the Locations table: read every row, or delete them all.
     */
    public interface LocationDao {

        List<Location2> getAll();

        void deleteAll();

    }
