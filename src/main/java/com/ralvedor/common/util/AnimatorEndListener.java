package com.ralvedor.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for callers that only care about the end; start, cancel and repeat do
 * nothing.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
    @Override
    public abstract void onAnimationEnd(Animator animation);
}
