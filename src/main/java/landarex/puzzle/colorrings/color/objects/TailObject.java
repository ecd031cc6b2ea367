/*
 * Actor that keeps the pool it was created for and holds no other state.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled tail piece of PlayScreen's tail pool.
 */
public class TailObject extends Actor {
    private Pool<TailObject> pPool;

    public TailObject(Pool<TailObject> pool) {
        this.pPool = pool;
    }
}
