// Stand-in for the RandomColor library's RandomColor: picks an opaque colour of random hue with a
// pleasant (fairly strong, not dark) saturation and brightness.
package com.github.lzyzsd.randomcolor;

import android.graphics.Color;

import java.util.Random;

public class RandomColor {
    private final Random random = new Random();

    public RandomColor() {
    }

    /** ARGB colour: hue 0..360, saturation 0.45..0.85, brightness 0.70..0.95. */
    public int randomColor() {
        float hue = random.nextFloat() * 360f;
        float saturation = 0.45f + random.nextFloat() * 0.40f;
        float brightness = 0.70f + random.nextFloat() * 0.25f;
        return Color.HSVToColor(new float[]{hue, saturation, brightness});
    }
}
