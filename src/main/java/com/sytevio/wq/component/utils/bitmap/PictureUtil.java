package com.sytevio.wq.component.utils.bitmap;

public class PictureUtil {
}
