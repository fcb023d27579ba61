package screen.lock.security.Utils;

/**
 * Helpers for the image pagers' page transformer.
 */
public class Transitions {

    /**
     * Piecewise-linear value at position: cue point i pairs with value i. Before the first cue
     * point the first value holds, after the last cue point the last value.
     */
    public static float intermediateValueForRange(float position, float[] cuePoints, float[] values) {
        if (position <= cuePoints[0]) {
            return values[0];
        }
        for (int i = 1; i < cuePoints.length; i++) {
            if (position <= cuePoints[i]) {
                float fraction = (position - cuePoints[i - 1]) / (cuePoints[i] - cuePoints[i - 1]);
                return values[i - 1] + fraction * (values[i] - values[i - 1]);
            }
        }
        return values[values.length - 1];
    }
}
