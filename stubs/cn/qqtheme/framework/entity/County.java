package cn.qqtheme.framework.entity;

/**
 * Stand-in for AndroidPicker 1.5's County entity: a county or district of a city.
 */
public class County extends Area {
}
