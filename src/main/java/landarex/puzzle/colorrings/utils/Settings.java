/*
 * Stores the game's settings and save data in one libGDX Preferences store, through a single
 * shared instance. Each setter writes one key and flushes at once, so the value is on disk before
 * the call returns. Each getter supplies a default when its key has never been written.
 */
package landarex.puzzle.colorrings.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    public final String SET_NAME = "mergenumber";
    public final String SET_HIGHT_SCORE = "highscorenew";
    public final String SET_FIRST_TIME = "first_time";
    public final String SET_SOUND = "sound";
    public final String SET_RATED = "rate";
    public final String SET_SAVE_GAME = "save";
    public final String SET_GAME_OVER = "isGameOver";
    public final String SET_SHOW_TUTORIAL = "showTutorial";
    private static Settings set;

    private Preferences setting;

    /**
     * Reads Gdx.app, so the instance can only be built after the libGDX application has started.
     */
    private Settings() {
        setting = Gdx.app.getPreferences(SET_NAME);
    }

    public void saveGame(String strData) {
        setting.putString(SET_SAVE_GAME, strData);
        setting.flush();
    }

    public String getData() {
        // Returns null until saveGame has stored something, so callers must handle the no-save
        // case.
        return setting.getString(SET_SAVE_GAME, null);
    }

    public void setHighScore(long highScore) {
        setting.putLong(SET_HIGHT_SCORE, highScore);
        setting.flush();
    }

    public boolean isShowTutotial() {
        // Defaults to true, so the tutorial counts as pending until setTutotial stores false.
        return setting.getBoolean(SET_SHOW_TUTORIAL, true);
    }

    public void setTutotial() {
        setting.putBoolean(SET_SHOW_TUTORIAL, false);
        setting.flush();
    }

    public void setGameOver(boolean state) {
        setting.putBoolean(SET_GAME_OVER, state);
        setting.flush();
    }

    public boolean isGameOver() {
        return setting.getBoolean(SET_GAME_OVER, false);
    }

    public long getHighScore() {
        // A fresh install reports 0 until setHighScore runs.
        return setting.getLong(SET_HIGHT_SCORE, 0);
    }

    public boolean isFirstTime() {
        return setting.getBoolean(SET_FIRST_TIME, true);
    }

    public void setRated(boolean rated) {
        setting.putBoolean(SET_RATED, rated);
        setting.flush();
    }

    public boolean isRated() {
        return setting.getBoolean(SET_RATED, false);
    }

    public void setSound(boolean sound) {
        setting.putBoolean(SET_SOUND, sound);
        setting.flush();
    }

    public boolean isSoundOn() {
        return setting.getBoolean(SET_SOUND, true);
    }

    /**
     * Only ever stores false; nothing in this class sets the flag back to true.
     */
    public void setFirstTime() {
        setting.putBoolean(SET_FIRST_TIME, false);
        setting.flush();
    }

    /**
     * The first call creates the instance and opens the store; later calls return that same
     * instance.
     */
    public static Settings get() {
        if (set == null)
            set = new Settings();
        return set;
    }
}
