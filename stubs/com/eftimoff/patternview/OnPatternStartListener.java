package com.eftimoff.patternview;

/**
 * Part of the pattern view replacement (the library is not served): told when a drawing starts.
 */
public interface OnPatternStartListener {
    void onPatternStart();
}
