package landarex.puzzle.colorrings.color.objects;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Level-up panel slot of PlayScreen; nothing builds or shows it.
 */
public class GroupLevelUp extends Group {
}
