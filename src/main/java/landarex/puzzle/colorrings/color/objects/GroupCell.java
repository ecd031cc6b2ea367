/*
 * Poolable cell actor showing a skin image chosen by a numeric region name, with a centred white
 * value label shrunk to fit. The region name also picks the hex colour that getColorCode returns.
 * setTarget sends the cell to another cell. Toward an idle target it moves and fades, then returns
 * to its pool on a later frame. Toward a moving target, draw keeps chasing it each frame and frees
 * the cell once the target stops.
 */
package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

import landarex.puzzle.colorrings.color.assets.CoreAssets;

public class GroupCell extends Group implements Pool.Poolable {
    /**
     * Indexed by the region name minus one: region "1" gives "d35058" and region "19" gives
     * "00a078". Names that are not integers from 1 to 19 throw.
     */
    private static final String colorCodeList[] = {
            "d35058",
            "ffa400",
            "1f9dd1",
            "97b345",
            "b07764",
            "2fc39c",
            "7864ac",// purple
            "c62127",
            "f68e2f",
            "f23d74",
            "f23d74",
            "d35058",
            "1f9dd1",
            "c62127",
            "7864ac",// purple
            "2fc39c",
            "b07764",
            "97b345",
            "00a078"

    };

    private Pool<GroupCell> pPool;
    private Image cell;
    private Label labelValue;
    private int value;
    /**
     * Set only when setTarget finds the target still moving; draw clears it before freeing.
     */
    private GroupCell target;
    private String colorCode = "";
    private Container<Label> conScoreValue;

    private GroupCell root;


    public GroupCell(Pool<GroupCell> parent, String regionName) {
        this.pPool = parent;
        root = this;
        cell = new Image(CoreAssets.getInstance().getSkin(), regionName);
        labelValue = new Label("0", CoreAssets.getInstance().getSkin());
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = CoreAssets.getInstance().getSkin().getFont("fontscore");
        style.fontColor = Color.WHITE;
        labelValue.setStyle(style);

        addActor(cell);

        colorCode = colorCodeList[Integer.parseInt(regionName) - 1];
        // The group is 1.5 times the image: a 60-unit image gives a 90-unit group, with the image
        // inset 15 on each side.
        setSize(cell.getPrefWidth() * 1.5f, cell.getPrefHeight() * 1.5f);

        setOrigin(Align.center);

        setTransform(true);

        labelValue.setAlignment(Align.center);

        cell.setPosition(getWidth() / 2 - cell.getWidth() / 2,
                getHeight() / 2 - cell.getHeight() / 2);
        labelValue.setPosition(getWidth() / 2 - labelValue.getWidth() / 2, getHeight() / 2 - labelValue.getHeight() / 2);

        conScoreValue = new Container<Label>(labelValue);
        conScoreValue.setTransform(true);
        conScoreValue.setOrigin(conScoreValue.getWidth() / 2, conScoreValue.getHeight() / 2);

        addActor(conScoreValue);

        conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2,
                getHeight() / 2 - conScoreValue.getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // While the target still has actions, each frame adds another 0.2 s move toward its
        // current spot. Once the target is idle, this cell goes back to the pool.
        if (target != null) {
            if (target.getActions().size > 0) {
                addAction(Actions.moveTo(target.getX(), target.getY(), 0.2f));
            } else {
                // Cleared before free so a reused cell does not start chasing the old target.
                target = null;
                free();
            }
        }
    }

    @Override
    public void reset() {
        synchronized (this) {
            clearActions();
            setScale(1);
            remove();
            setName("");
            // Each reused cell shows 2 until the caller sets a value.
            setLabelValue(2);
            getColor().a = 1;
        }
    }

    public void setLabelValue(int labelValue) {
        this.value = labelValue;
        String value = "";
        // Integer division truncates: 1500 shows "1K", 999999 shows "999K" and 2500000 shows "2M".
        if (this.value < 1000) {
            value = "" + this.value;
        } else if (this.value < 1000000) {
            value = this.value / 1000 + "K";
        } else {
            value = this.value / 1000000 + "M";
        }
        this.labelValue.setText(value);

        // Sizing to the preferred size makes the width test below compare the actual text width.
        this.labelValue.setSize(this.labelValue.getPrefWidth(), this.labelValue.getPrefHeight());

        // Shrinks the text to fit 80% of the cell. For example, cell 100 and label 100 give scale
        // 0.8. Text that fits is drawn at full size.
        if (this.labelValue.getWidth() >= this.cell.getWidth() * 0.8f) {
            conScoreValue.setScale(this.cell.getWidth() * 0.8f / this.labelValue.getWidth());
        } else {
            conScoreValue.setScale(1);
        }
        conScoreValue.setPosition(getWidth() / 2 - conScoreValue.getWidth() / 2,
                getHeight() / 2 - conScoreValue.getHeight() / 2);
    }

    public int getLabelValue() {
        return value;
    }

    /**
     * Pool.free calls reset, which detaches the cell and restores its defaults.
     */
    public void free() {
        pPool.free(this);
    }

    /**
     * target must not be null. An idle target is approached at once; a moving one is chased from
     * draw.
     */
    public void setTarget(final GroupCell target) {
        if (target.getActions().size == 0) {
            root.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(target.getX(), target.getY(), 0.5f, Interpolation.exp10Out), Actions.alpha(0, 1f)), Actions.run(new Runnable() {

                @Override
                public void run() {
                    synchronized (root) {
                        // free is deferred to a later frame, so reset, which clears actions and
                        // removes the cell, does not run inside this cell's own action.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                root.free();
                            }
                        });
                    }
                }
            })));
        } else {
            this.target = target;
        }
    }

    /**
     * Parsed from the hex string on each call, with alpha 1.
     */
    public Color getColorCode() {
        return Color.valueOf(colorCode);
    }
}
