/*
 * Loads the stages linked to one competition through the stage_competition table. findByScorer
 * builds the join query, queryStages walks the cursor, and readStage copies the id, name and
 * resName of each row into a Stage.
 */
package com.mideto.tables.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mideto.tables.database.dao.DaoException;
import com.mideto.tables.database.dao.ScorerDao;
import com.mideto.tables.model2.Stage;

import java.util.ArrayList;
import java.util.List;

public class SqliteStageDao implements ScorerDao {

    private SQLiteDatabase database;

    public SqliteStageDao(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public List<Stage> findByScorer(long competition) throws DaoException {
        // The WHERE test on st.competition drops stages that have no link row, so the LEFT JOIN
        // returns only stages linked to this competition. SELECT * also brings the
        // stage_competition columns into each row.
        String query = "SELECT * FROM stage s " +
                "LEFT JOIN stage_competition" +
                        " st ON st.stage = s._id " +
                "WHERE st.competition = " + competition;
        return queryStages(query);
    }

    /**
     * Returns null, not an empty list, when nothing matches. Errors are printed and rethrown as a
     * DaoException with an empty message, and the finally block closes the cursor.
     */
    private List<Stage> queryStages(String query) throws DaoException {
        List<Stage> teams = null;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                teams = new ArrayList<>(cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    Stage team = readStage(cursor);
                    teams.add(team);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DaoException("");
        } finally {
            if (cursor != null) cursor.close();
        }
        return teams;
    }

    /**
     * Only _id, name and resName are read, by name; any other columns in the row are ignored.
     */
    private Stage readStage(Cursor cursor) {
        Stage stage = new Stage();
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String resName = cursor.getString(cursor.getColumnIndex("resName"));
        stage.setId(id);
        stage.setName(name);
        stage.setResName(resName);
        return stage;
    }
}
