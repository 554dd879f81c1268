package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidPicker 1.5's Province entity: a province (or municipality) and its cities.
 */
public class Province extends Area {
    List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
