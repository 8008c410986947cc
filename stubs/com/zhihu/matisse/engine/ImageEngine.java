package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse 0.5.x's image loading interface, which the app implements (GlideV4Engine).
 * The stand-in picker hands selection to the system's content picker, which draws its own
 * thumbnails, so it has no methods.
 */
public interface ImageEngine {
}
