package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidPicker 1.5's City entity: a city and its counties (districts).
 */
public class City extends Area {
    List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
