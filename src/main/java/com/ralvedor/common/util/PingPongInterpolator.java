/*
 * Maps animation progress up and back down: 0 gives 0, 0.25 gives 0.5, 0.5 gives 1, and 1 gives 0.
 */
package com.ralvedor.common.util;

import android.view.animation.Interpolator;

public class PingPongInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        if (input > 0.5) {
            return (1f - input) * 2f;
        } else {
            return input * 2f;
        }
    }
}
