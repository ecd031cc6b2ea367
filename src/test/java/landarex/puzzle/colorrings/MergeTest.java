/*
 * Tests of the merge rules on GroupMerge's board: which chains merge, the value a merge yields,
 * how cells fall and refill, and the range of new cell values. launchBoard takes rows top first,
 * and cell(x, y) counts y up from the last row, so (0, 0) is the bottom-left cell. Boards
 * alternate ODD and EVEN rows, so the only merges are the pairs a test plants. values() snapshots
 * each cell's label by key, so a gesture that must change nothing can be compared as a whole.
 */
package landarex.puzzle.colorrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import landarex.puzzle.colorrings.color.objects.GroupCell;
import landarex.puzzle.colorrings.color.objects.GroupMerge;
import landarex.puzzle.colorrings.color.objects.GroupTop;

public class MergeTest extends GameTest {
    /** No two neighbours are equal: values repeat in 2x2 tiles. */
    static final String ODD = "8 32 8 32 8", EVEN = "4 16 4 16 4";

    static Map<String, Integer> values() {
        Map<String, Integer> values = new HashMap<String, Integer>();
        for (Map.Entry<String, GroupCell> entry : cells().entrySet()) {
            values.put(entry.getKey(), entry.getValue().getLabelValue());
        }
        return values;
    }

    /**
     * The bottom row's 16 + 16 + 32 sums to 64, which lands in the last cell, (2, 0). Column 0
     * then shifts down one row, so (0, 4) goes from 4 to the 8 that was above it. 64 beats the
     * board's previous 32, hence the swell.
     */
    @Test
    public void chainMergesIntoThePowerOfTwoBelowItsSumAndCellsFall() throws Exception {
        launchBoard("0", ODD, EVEN, ODD, EVEN, ODD, "16 16 32 16 4");
        GroupTop top = board("gTop");

        chain(0, 0, 1, 0, 2, 0);
        device.frames(10);
        assertTrue("a new board maximum swells", cell(2, 0).getScaleX() > 1.1f);
        device.until(() -> top.getScore().equals("64"));
        device.seconds(2);

        assertEquals(64, cell(2, 0).getLabelValue());
        assertEquals("cells above fall", 8, cell(0, 0).getLabelValue());
        assertEquals(32, cell(1, 0).getLabelValue());
        assertEquals(8, cell(0, 4).getLabelValue());
        assertEquals("new cells drop in", 30, cells().size());
        assertEquals("64", top.getScore());
    }

    @Test
    public void chainRules() throws Exception {
        launchBoard("0", ODD, EVEN, ODD, EVEN, "2 4 8 32 8", "2 16 4 16 4");
        GroupTop top = board("gTop");
        // This snapshot shows that the first three gestures leave every cell as it was.
        Map<String, Integer> before = values();

        device.tap(at(0, 0)[0], at(0, 0)[1]);
        chain(0, 0, 1, 1);
        device.seconds(1);
        assertEquals("one cell, or a lone 2 onto a 4, merges nothing", before, values());

        // 2,2 then back onto the first cell trims the chain to it: nothing merges.
        chain(0, 0, 0, 1, 0, 0);
        device.seconds(1);
        assertEquals(before, values());

        // 2,2 (sum 4) lets the 4 join; the 16 beyond it is not double the 4.
        chain(0, 0, 0, 1, 1, 1, 1, 0);
        device.until(() -> top.getScore().equals("8"));
        assertEquals(8, cell(1, 1).getLabelValue());
    }

    /**
     * The board's largest value is 1024 and its smallest is 32; the board has no free merge.
     */
    @Test
    public void mergedValueAndNewCellRange() throws Exception {
        String odd = "32 128 32 128 32", even = "64 256 64 256 64";
        launchBoard("0", odd, even, odd, even, odd, "1024 256 64 256 64");
        GroupMerge merge = board("gBoard");
        // normalValue rounds down to a power of two (12 gives 8, 16 stays 16), while getPow rounds
        // the exponent up (8 gives 3, 9 gives 4).
        assertEquals(8, merge.normalValue(12));
        assertEquals(16, merge.normalValue(16));
        assertEquals(3, merge.getPow(8));
        assertEquals(4, merge.getPow(9));
        // Up to one power below the board's 1024; down to the board's smallest, 32, within six powers of it.
        int lowest = 1024;
        // 200 draws are taken so that the lowest allowed value, 32, shows up among them.
        for (int i = 0; i < 200; i++) {
            int value = merge.getNewCell().getLabelValue();
            assertTrue(value + " in 32..512", value >= 32 && value <= 512);
            lowest = Math.min(lowest, value);
        }
        assertEquals(32, lowest);
    }
}
