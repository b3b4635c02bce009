package com.sytevio.wq.component.statusbar;

public class StatusBarCompat {
}
