// Device stand-in: there is no EGL on a JVM, so the backend's OpenGL ES 2.0 check answers yes.
package landarex.puzzle.colorrings;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric applies this shadow only where a test configuration lists it.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    /**
     * Replaces the backend's own query, so AndroidGraphics does not refuse to start for lack of
     * OpenGL ES 2.0.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
