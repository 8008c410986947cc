package cn.jalvalix.driver.common.tool;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse image engine. The stand-in picker hands selection to the system's content picker, which
 * draws its own thumbnails, so it loads nothing itself.
 */
public class GlideV4Engine implements ImageEngine {
}
