/*
 * Three constants in declared order, First to Third, with ordinals zero to two.
 */
package com.mm.framework.titlebar.barHelper;

/**
 * Slot of an item on its side of the title bar, counted from the outer edge.
 */
public enum BarOrder {
    First, Second, Third
}
