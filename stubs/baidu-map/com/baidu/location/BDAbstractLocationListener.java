// Stand-in for Baidu location's BDAbstractLocationListener: a listener class told each position fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
