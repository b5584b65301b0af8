package com.eftimoff.patternview;

/**
 * Part of the pattern view replacement (the library is not served): told when the finger lifts
 * after drawing a pattern.
 */
public interface OnPatternDetectedListener {
    void onPatternDetected();
}
