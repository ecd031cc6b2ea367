/*
 * Renders its stage while advancing the asset manager one step per frame, and calls changeToMenu
 * the first time that step reports everything loaded.
 */
package landarex.puzzle.colorrings.corelib.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;

import landarex.puzzle.colorrings.corelib.interfaces.MainGameCallBack;

/**
 * Advances the asset manager one step per frame. Once everything queued is loaded, it hands over
 * to the game with changeToMenu(), once.
 */
public class LoadingScreen extends AbstractScreen {
    private MainGameCallBack callBack;
    private AssetManager manager;
    private boolean isLoaded = false;

    public LoadingScreen(MainGameCallBack callBack, AssetManager manager) {
        this.callBack = callBack;
        this.manager = manager;
    }

    @Override
    public void render(float delta) {
        // Cleared first because the base render draws the stage without clearing.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render(delta);
        // isLoaded is tested first, so update is not called again after loading and the hand-off
        // fires once even if this screen keeps rendering.
        if (!isLoaded && manager.update()) {
            isLoaded = true;
            callBack.changeToMenu();
        }
    }
}
