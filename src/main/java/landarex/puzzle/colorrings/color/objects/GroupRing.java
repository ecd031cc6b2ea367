package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Map;

import landarex.puzzle.colorrings.color.assets.CoreAssets;
import landarex.puzzle.colorrings.utils.Helper;
import landarex.puzzle.colorrings.utils.Settings;

/**
 * A draggable 300x300 piece holding rings that can be dropped onto a board fix point.
 */
public class GroupRing extends Group {
    private volatile ArrayList<Ring> listRing = new ArrayList<Ring>();
    private GroupBoard parent;
    private String target = "";
    private boolean isCanMove = false;
    private Sound putRing;

    public GroupRing(final GroupBoard root) {
        this.parent = root;
        setSize(300, 300);
        putRing = CoreAssets.getInstance().getSound("sounds/pop.mp3");
        addListener(new InputListener() {
            private float delta_x = 0;
            private float delta_y = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stores the grab point in local coordinates, so dragging keeps that point under
                // the finger.
                delta_x = x;
                delta_y = y;
                parent.showTut(false);
                if (event.getListenerActor() instanceof GroupRing) {
                    if (((GroupRing) event.getListenerActor()).isCanMove()) {
                        ((GroupRing) event.getListenerActor()).clearActions();
                        ((GroupRing) event.getListenerActor()).addAction(Actions.alpha(1, 0.1f));
                    }
                }
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                Actor actor = event.getListenerActor();
                actor.setPosition(actor.getX() + x - delta_x, actor.getY() + y - delta_y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                final Actor actor = event.getListenerActor();
                // The drop is judged by the center of the piece, not by its corner.
                float rx = ((GroupRing) actor).getX() + actor.getWidth() / 2;
                float ry = ((GroupRing) actor).getY() + actor.getHeight() / 2;
                ((GroupRing) actor).setCanMove(false);
                ((GroupRing) actor).setTouchable(Touchable.disabled);
                // Snap onto the nearest fix point that accepts these rings, otherwise return to the start position.
                for (Map.Entry<String, FixPointer> e : parent.getListFixPoint().entrySet()) {
                    final FixPointer point = e.getValue();
                    // A fix point accepts the drop only when the piece's center lies within half
                    // of root.delta of it.
                    if (Helper.distance(new Vector2(point.getX(), point.getY()), new Vector2(rx, ry)) < root.delta / 2) {
                        if (point.canAddRings((GroupRing) actor)) {
                            // An empty target allows any fix point. Otherwise only the fix point
                            // with the matching name accepts the drop.
                            if (((GroupRing) actor).getTarget().isEmpty() || ((GroupRing) actor).getTarget().equals(point.getName())) {

                                for (final Ring r : ((GroupRing) actor).getListRing()) {
                                    r.setFixPointer(point);
                                }
                                // Touch is already disabled, so the piece cannot be grabbed again
                                // during the 0.2 s snap.
                                actor.addAction(Actions.sequence(Actions.moveTo(point.getX() + point.getWidth() / 2 - actor.getWidth() / 2, point.getY() + point.getHeight() / 2 - actor.getHeight() / 2, 0.2f, Interpolation.exp10Out), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Settings.get().isSoundOn()) {
                                            putRing.play(0.5f, 0.8f, 0);
                                        }

                                        ((GroupRing) actor).clearChildren();
                                        for (Ring r : ((GroupRing) actor).getListRing()) {
                                            r.remove();
                                            // Rings are reparented onto the board at the center of
                                            // the fix point. The ring list is cleared afterwards,
                                            // so this piece ends up empty before the board is
                                            // checked.
                                            parent.addActor(r);
                                            r.setPosition(point.getX() + point.getWidth() / 2 - r.getWidth() / 2, point.getY() + point.getHeight() / 2 - r.getHeight() / 2);
                                        }

                                        ((GroupRing) actor).getListRing().clear();
                                        parent.checkBoard();
                                    }
                                })));
                                // The first matching fix point in map iteration order takes the
                                // rings, and the search stops there.
                                return;
                            }
                        }
                    }
                }
                ((GroupRing) actor).setCanMove(true);
                ((GroupRing) actor).setTouchable(Touchable.enabled);
                // On a miss, the piece slides back to its start position, centered horizontally at
                // y -200 on the board.
                actor.addAction(Actions.moveTo(parent.getWidth() / 2 - actor.getWidth() / 2, -200 - actor.getHeight() / 2, 0.2f, Interpolation.sine));
                if(Settings.get().isFirstTime()){
                    parent.showTut(true);
                }
            }
        });
    }


    /**
     * Every ring is centered on the piece, so a piece holding several rings shows them stacked.
     */
    public void addRing(Ring ring) {
        listRing.add(ring);
        addActor(ring);
        for (Ring r : listRing) {
            r.setPosition(getWidth() / 2 - r.getWidth() / 2, getHeight() / 2 - r.getHeight() / 2);
        }
    }

    public ArrayList<Ring> getListRing() {
        return listRing;
    }

    public GroupBoard getRoot() {
        return parent;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }


    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }

    public boolean isCanMove() {
        return isCanMove;
    }
}
