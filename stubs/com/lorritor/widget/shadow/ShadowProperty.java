package com.lorritor.widget.shadow;

/**
 * Stand-in for the LianLian SDK's card shadow settings (a builder): colour, offsets and blur
 * radius in px, and which sides have it (bits 0x0001 left, 0x0010 top, 0x0100 right,
 * 0x1000 bottom).
 */
public class ShadowProperty {
    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private int shadowSide = 0x1111;

    public ShadowProperty setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public ShadowProperty setShadowRadius(int radius) {
        shadowRadius = radius;
        return this;
    }

    public ShadowProperty setShadowDx(int dx) {
        shadowDx = dx;
        return this;
    }

    public ShadowProperty setShadowDy(int dy) {
        shadowDy = dy;
        return this;
    }

    public ShadowProperty setShadowSide(int side) {
        shadowSide = side;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getShadowSide() {
        return shadowSide;
    }

    /** How far the shadow reaches beyond the shape: the blur radius plus the larger offset. */
    public int getShadowOffset() {
        return shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
    }
}
