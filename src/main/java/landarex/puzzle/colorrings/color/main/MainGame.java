/*
 * libGDX Game entry point that publishes itself through a static instance, opens on a loading
 * screen fed by a fresh CoreAssets manager, and then forwards platform requests to one lazily
 * built PlayScreen. getInstance returns null until create has run. The game-over, rating, save and
 * load hooks do nothing until changeToMenu has created the play screen.
 */
package landarex.puzzle.colorrings.color.main;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.corelib.google.AppControl;
import landarex.puzzle.colorrings.corelib.interfaces.MainGameCallBack;
import landarex.puzzle.colorrings.corelib.screen.LoadingScreen;

public class MainGame extends Game implements MainGameCallBack {

    private static MainGame instance;
    private AppControl control = null;
    private PlayScreen playScreen = null;

    public MainGame(AppControl control) {
        this.control = control;
    }

    @Override
    public void create() {
        instance = this;
        // Reset first so a second create after dispose does not reuse the disposed manager.
        CoreAssets.reset();
        setScreen(new LoadingScreen(this, CoreAssets.getInstance()));
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
    }

    public void render() {
        super.render();
    }

    public void pause() {
        super.pause();
    }

    public void resume() {
        super.resume();
    }

    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public void dispose() {
        super.dispose();
        // Runs after super.dispose has hidden the current screen, and unloads every asset the
        // shared manager holds.
        CoreAssets.getInstance().dispose();
    }

    public static MainGame getInstance(){
        return instance;
    }

    public void setScreen(Screen screen) {
        super.setScreen(screen);
    }

    public AppControl getControl() {
        return control;
    }

    @Override
    public void changeToMenu() {
        if (playScreen == null) {
            // Built once and reused, so later calls show the same PlayScreen object.
            playScreen = new PlayScreen();
        }
        setScreen(playScreen);
    }

    public void showOverGame() {
        if (playScreen != null) {
            playScreen.showGameOver(false, false);
        }
    }

    public void showRate() {
        if (playScreen != null) {
            playScreen.showRateApp();
        }
    }

    /**
     * Needs changeToMenu to have run first; unlike the hooks around it, this uses playScreen
     * without a null check.
     */
    public void rewardVideo(boolean play, int state) {
        playScreen.rewardGameBoards(play, state);
    }


    public void saveCurrectGame() {
        if (playScreen != null) {
            // Holds the play screen's monitor while saving, so the save does not overlap other
            // code synchronized on the same screen.
            synchronized (playScreen) {
                playScreen.saveCurrentGame();
            }
        }
    }

    public void loadGame() {
        if (playScreen != null) {
            playScreen.loadGame();
        }
    }
}
