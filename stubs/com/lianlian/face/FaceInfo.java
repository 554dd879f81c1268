package com.lianlian.face;

/**
 * Stand-in for what the LianLian face engine found in a frame: the faces seen, the main face's
 * box (x, y, size in frame pixels), whether it faces the screen, and the app's timing figures
 * (ms) and message.
 */
public class FaceInfo {
    public boolean hasFace;
    public int faceCount;
    public int faceX;
    public int faceY;
    public int faceSize;
    public boolean isFaceToScreen;
    public int cameraTime;
    public int frameTime;
    public String errorString = "";
}
