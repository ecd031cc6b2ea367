/*
 * World size, 1080 wide by 1920 tall, used by the viewports and panel layouts.
 */
package landarex.puzzle.colorrings.utils;

/**
 * The world the screens and groups lay out on.
 */
public class Configurations {
    public static final float REAL_SCREEN_WIDTH = 1080;
    public static final float REAL_SCREEN_HEIGHT = 1920;
}
