/*
 * Image size variants, each with a numeric id, a key string and a description.
 */
package com.sytevio.wq.data.enums;

/**
 * 上传图片 多种规格
 * 
 */

public enum ImageThumbTypeEnums {

	THUMB_BIG(1, "thumb_big", "原图"),
	THUMB_MIDDLE(2, "thumb_middle", "中图,440*440"),
	THUMB_SMALL(3, "thumb_small_240", "小图,220*220"),
	THUMB_VERY_SMALL(4, "thumb_small_120", "很小的图,120*120");

	private int value;
	private String key;
	private String description;

	ImageThumbTypeEnums(int value, String key, String description) {
		this.value = value;
		this.key = key;
		this.description = description;
	}

	public int value() {
		return value;
	}
	
	public String key() {
		return key;
	}

	public String description() {
		return description;
	}

	/**
	 * Maps ids 1 to 4 back to their constants by scanning values(); for example, 3 gives
	 * THUMB_SMALL, whose key is thumb_small_240. Any other id returns null.
	 */
	public static ImageThumbTypeEnums valueOf(int value) {
		for (ImageThumbTypeEnums item : ImageThumbTypeEnums.values()) {
			if (item.value() == value) {
				return item;
			}
		}
		return null;
	}
	
}
