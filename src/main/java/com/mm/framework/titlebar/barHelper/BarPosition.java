/*
 * TitleBarView passes one of these with each item it asks BarItemBuilder to create.
 */
package com.mm.framework.titlebar.barHelper;

/**
 * Side of the title bar an item sits on.
 */
public enum BarPosition {
    Left, Center, Right
}
