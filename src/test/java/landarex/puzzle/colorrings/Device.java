// Device stand-in: plays the GL thread's part for AndroidLauncher under Robolectric. It hands the
// backend the GL stand-in, sets a 1080x1920 surface once, draws frames (each one advancing
// Robolectric's clock by one frame) and delivers touches to the game view.
package landarex.puzzle.colorrings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;

import hotchemi.android.rate.AppRate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import landarex.puzzle.colorrings.color.main.MainGame;
import landarex.puzzle.colorrings.color.objects.GroupMerge;
import landarex.puzzle.colorrings.color.screens.PlayScreen;
import landarex.puzzle.colorrings.utils.Settings;

/**
 * Drives one launched game for a test: it draws frames, sends touches to the game view and reads
 * or writes private fields by reflection.
 */
final class Device {
    /**
     * The surface matches the 1080x1920 world, so view pixels map one to one onto stage units.
     */
    static final int WIDTH = 1080, HEIGHT = 1920;
    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10 = GLStandIn.gl10();

    private Device() {
        // Statics outlive an activity in one JVM, as in one app process: start each run clean.
        setStatic(Settings.class, "set", null);
        ((Map<?, ?>) getStatic(GroupMerge.class, "matrixCell")).clear();
        // Clears the Settings and AppRate singleton fields and the static cell map before the
        // activity starts.
        setStatic(AppRate.class, "singleton", null);
        // setup() takes the activity through create, start and resume, so its graphics exist
        // afterwards.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // Installed before the first surface callback, so the game's GL calls go to the proxy.
        graphics.setGL20(GLStandIn.gl20());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** Launches the game and draws frames until the play screen shows. */
    static Device launch() throws InterruptedException {
        Device device = new Device();
        // until gives up quietly after its limit; the five extra frames let the play screen
        // settle.
        device.until(() -> MainGame.getInstance().getScreen() instanceof PlayScreen);
        device.frames(5);
        return device;
    }

    void frame() {
        // Each frame moves Robolectric's clock 16 ms, draws one frame and then runs tasks posted
        // to the main looper.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    void seconds(float seconds) {
        // Rounds up to whole frames: 1.5 s gives 1500 / 16 = 93.75, so 93 + 1 = 94 frames.
        frames((int) (seconds * 1000 / 16) + 1);
    }

    /** Draws frames until the condition holds, letting worker threads (score count-ups) run. */
    void until(BooleanSupplier condition) throws InterruptedException {
        // At most 6000 tries with 10 ms sleeps; it never fails on its own, so callers assert
        // afterwards.
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            frame();
        }
    }

    /** Brings a libGDX timer's tasks forward by the given time, as if it had passed. */
    void passTimer(Timer timer, float seconds) {
        timer.stop();
        // A negative delay moves every task of the timer earlier; the timer is stopped around the
        // change and started again. For 20 s the shift is -20000 ms.
        timer.delay(-(long) (seconds * 1000));
        timer.start();
        // Short sleeps let the timer's thread post the tasks that fell due, and the frames then
        // run them.
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
            frame();
        }
    }

    Stage stage() {
        // Works only after a screen's show has made its stage the input processor.
        return (Stage) Gdx.input.getInputProcessor();
    }

    PlayScreen playScreen() {
        return (PlayScreen) MainGame.getInstance().getScreen();
    }

    /** Runs the lifecycle call while drawing frames on another thread, as the GL thread would. */
    void withFrames(Runnable lifecycle) throws InterruptedException {
        // The drawing thread loops until the lifecycle call returns; the finally block stops and
        // joins it even if the call throws.
        AtomicBoolean done = new AtomicBoolean(false);
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                graphics.onDrawFrame(gl10);
            }
        });
        glThread.start();
        try {
            lifecycle.run();
        } finally {
            done.set(true);
            glThread.join();
        }
    }

    /** A tap at world point (x, y), y up, on the 1080x1920 stage. */
    void tap(float x, float y) {
        drag(new float[]{x, y});
    }

    /** Presses at the first world point, moves through the others and releases at the last. */
    void drag(float[]... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is the press, the rest are moves, and the release repeats the last
            // point, all with the same down time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(down, action, points[i]);
        }
        touch(down, MotionEvent.ACTION_UP, points[points.length - 1]);
    }

    private void touch(long down, int action, float[] point) {
        View view = graphics.getView();
        // View y runs downward: world y 450 becomes view y 1920 - 450 = 1470.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point[0], HEIGHT - point[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // A frame after each touch lets the game handle the event before the next one.
        frame();
    }

    /** The centre of an actor in stage coordinates. */
    static float[] centre(Actor actor) {
        Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return new float[]{v.x, v.y};
    }

    static boolean onStage(Actor actor) {
        return actor.getStage() != null;
    }

    /**
     * Only fields declared on the owner's own class are found; an inherited field fails with an
     * AssertionError.
     */
    static <T> T field(Object owner, String name) {
        return get(owner.getClass(), owner, name);
    }

    static void setField(Object owner, String name, Object value) {
        set(owner.getClass(), owner, name, value);
    }

    static Object getStatic(Class<?> type, String name) {
        return get(type, null, name);
    }

    static void setStatic(Class<?> type, String name, Object value) {
        set(type, null, name, value);
    }

    /** Reads a declared field of the type; the owner is null for a static field. */
    @SuppressWarnings("unchecked")
    private static <T> T get(Class<?> type, Object owner, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails at once.
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
