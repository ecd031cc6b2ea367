/*
 * Screen base that owns one stage with a stretched 1080x1920 world. Each frame it acts the stage
 * and then draws it; showing the screen routes input to the stage, and disposing the screen
 * disposes the stage.
 */
package landarex.puzzle.colorrings.corelib.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import landarex.puzzle.colorrings.utils.Configurations;

/**
 * Base screen owning one stage. The stage is built in the constructor, so subclasses can lay out
 * on it at once; its world is REAL_SCREEN_WIDTH x REAL_SCREEN_HEIGHT.
 */
public abstract class AbstractScreen implements Screen {
    protected Stage mStage;

    public AbstractScreen() {
        mStage = new Stage(new StretchViewport(Configurations.REAL_SCREEN_WIDTH, Configurations.REAL_SCREEN_HEIGHT));
    }

    @Override
    public void show() {
        // Touches reach the board and buttons only through the stage.
        Gdx.input.setInputProcessor(mStage);
    }

    @Override
    public void render(float delta) {
        // Acting before drawing means changes made by this frame's actions are drawn in the same
        // frame.
        mStage.act(delta);
        mStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so world (0, 0) is the bottom-left corner of the window.
        mStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        mStage.dispose();
    }
}
