/*
 * Single hook the loading screen uses to move on to the menu.
 */
package landarex.puzzle.colorrings.corelib.interfaces;

/**
 * Implemented by the root game. The loading screen calls it once every asset is loaded.
 */
public interface MainGameCallBack {
    void changeToMenu();
}
