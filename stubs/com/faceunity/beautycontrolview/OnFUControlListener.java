package com.faceunity.beautycontrolview;

/**
 * Stand-in for the FaceUnity beauty-panel listener, which the renderer (unnamed.AppInitializer)
 * implements. The stand-in panel offers no filters or levels to pick, so it has nothing to tell.
 */
public interface OnFUControlListener {
}
