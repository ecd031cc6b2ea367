/*
 * Geometry helper returning the straight-line distance between two points through Vector2.dst.
 */
package landarex.puzzle.colorrings.utils;

import com.badlogic.gdx.math.Vector2;

public class Helper {
    /**
     * Distance between two points.
     */
    public static float distance(Vector2 p1, Vector2 p2) {
        return p1.dst(p2);
    }
}
