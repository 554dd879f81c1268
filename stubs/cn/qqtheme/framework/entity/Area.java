package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker 1.5's Area entity: an administrative area with its name.
 */
public abstract class Area {
    String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
