// Device stand-in for OpenGL ES (GL20 and GL10): it draws nothing. Objects get increasing handles,
// shaders compile and link, and queries answer what SpriteBatch and ShapeRenderer need.
package landarex.puzzle.colorrings;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

final class GLStandIn {
    /**
     * Shared by every GL20 proxy and never reset, so handles stay unique within one JVM.
     */
    private static int handles = 0;

    static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // && binds tighter than ||, so every glCreate call gets a new handle but a glGen call
            // only when it returns an int; buffer-filling glGen calls fall through to the default.
            if (name.startsWith("glCreate") || name.startsWith("glGen") && method.getReturnType() == int.class) {
                return ++handles;
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))) {
                // Compile and link status read 1 and every other parameter 0, so shader and
                // program checks pass.
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            // Reports 4096 as the largest texture size.
            if (name.equals("glGetIntegerv") && (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE) {
                ((IntBuffer) args[1]).put(0, 4096);
            }
            return defaultValue(method.getReturnType());
        });
    }

    static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> defaultValue(method.getReturnType()));
    }

    /**
     * Default return for any other call: zero, false or null.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == String.class) return "";
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }
}
