/*
 * Serializable save record holding cell values keyed by string and the score as text.
 */
package landarex.puzzle.colorrings.color.objects;

import java.io.Serializable;
import java.util.HashMap;

public class GameData implements Serializable{
	public HashMap<String, Integer> listCells = new HashMap<String, Integer>();
	public String score;
}
