/*
 * Opens the old single-table level store as one application-wide helper and creates its table when
 * the file is new. It reads every row into Level objects in id order. Closing the helper clears
 * the shared instance, so the next getInstance opens a fresh one.
 */
package com.seltetix.unblock.car.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The SQLite store of level results kept by the older version of the game. The game now keeps its
 * progress in preferences; message 23 copies these rows over once.
 */
public class LevelDatabase extends SQLiteOpenHelper {
    static final String NAME = "levels.db";
    static final String TABLE = "levels";
    private static LevelDatabase instance;

    private LevelDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized LevelDatabase getInstance(Context context) {
        if (instance == null)
            instance = new LevelDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column defaults describe an unplayed level: not completed, 0 moves, time '00:00' and
        // 0 stars.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, completed INTEGER NOT NULL DEFAULT 0,"
                + " moves INTEGER NOT NULL DEFAULT 0, time TEXT NOT NULL DEFAULT '00:00', stars INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All stored results, by level id.
     */
    public ArrayList<Level> loadLevels() {
        ArrayList<Level> levels = new ArrayList<Level>();
        // Columns are read by position, so the projection order (id, completed, moves, time,
        // stars) must stay in step with the indexes 0 to 4 below.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "completed", "moves", "time", "stars"},
                null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                Level level = new Level();
                level.id = c.getInt(0);
                level.completed = c.getInt(1) != 0;
                level.moves = c.getInt(2);
                level.time = c.getString(3);
                level.stars = c.getInt(4);
                levels.add(level);
            }
        } finally {
            // The cursor is closed even when a read throws.
            c.close();
        }
        return levels;
    }

    @Override
    public synchronized void close() {
        super.close();
        // Without this, getInstance would go on handing out a helper that has already been closed.
        instance = null;
    }
}
