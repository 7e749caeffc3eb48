package com.seltetix.unblock.car.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes into the game's own preferences: libGDX's Android preferences "unblockCar" are the
 * SharedPreferences of that name, and GamePreferences reads a level's result from "data" + level
 * as "moves,time,stars".
 */
public class PreferenceStore {
    private static final String MIGRATED = "dbCopied";
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("unblockCar", Context.MODE_PRIVATE);
    }

    public void saveLevelData(int id, String data) {
        prefs.edit().putString("data" + id, data).commit();
    }

    /**
     * Back to the unplayed state: GamePreferences then reads its default "0,00:00,0".
     */
    public void resetLevel(int id) {
        prefs.edit().remove("data" + id).commit();
    }

    public boolean hasData() {
        return prefs.getBoolean(MIGRATED, false);
    }

    public void setHasData(boolean copied) {
        prefs.edit().putBoolean(MIGRATED, copied).commit();
    }
}
