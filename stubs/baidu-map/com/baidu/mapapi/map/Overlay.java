// Stand-in for Baidu map's Overlay: something added on top of the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
