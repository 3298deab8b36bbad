package com.android.internal.util;

/*
 * Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco
 * 1.3.0 loads and the host's android-all 15 lacks.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
