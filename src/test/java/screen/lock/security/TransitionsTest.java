/*
 * Tests Transitions.intermediateValueForRange, which maps an input against ascending cues to
 * values from a parallel array: held at the end values outside the cues, linear between
 * neighbours.
 */
package screen.lock.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import screen.lock.security.Utils.Transitions;

public class TransitionsTest {
    private static final float[] CUES = {-0.3f, -0.1f, 0.0f, 0.1f, 0.3f};
    /**
     * One value per cue, index for index.
     */
    private static final float[] ROTATIONS = {0, -2.8f, 0, 2.8f, 0};

    @Test
    public void valuesHoldOutsideTheCuesAndRunLinearlyBetweenThem() {
        assertEquals(0f, Transitions.intermediateValueForRange(-1f, CUES, ROTATIONS), 1e-6);
        assertEquals(0f, Transitions.intermediateValueForRange(0.9f, CUES, ROTATIONS), 1e-6);
        assertEquals(-2.8f, Transitions.intermediateValueForRange(-0.1f, CUES, ROTATIONS), 1e-6);
        // 0.05 is halfway between cues 0.0 and 0.1, so halfway from 0 to 2.8 gives 1.4.
        assertEquals(1.4f, Transitions.intermediateValueForRange(0.05f, CUES, ROTATIONS), 1e-5);
        assertEquals(1.4f, Transitions.intermediateValueForRange(0.2f, CUES, ROTATIONS), 1e-5);
        assertEquals(0.95f, Transitions.intermediateValueForRange(-0.05f, new float[]{-0.1f, 0, 0.1f},
                new float[]{0.9f, 1, 0.9f}), 1e-6);
    }
}
