package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse 0.5.x's camera capture settings (public storage or not, FileProvider
 * authority). The stand-in picker is the system's content picker, which offers no camera, so the
 * values are not used.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
        // Capture is not offered (see the class comment).
    }
}
