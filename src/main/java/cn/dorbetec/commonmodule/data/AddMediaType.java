/*
 * Lists the kinds of media a user can add; each constant carries a numeric code from 1 to 9, a
 * display label and a drawable resource id, read through value(), strName() and drawId().
 */
package cn.dorbetec.commonmodule.data;

import cn.dorbetec.contactmodule.R;

public enum AddMediaType {

	PICTURE(1,"图片", R.drawable.sel_img),
	VIDEO(2,"视频",R.drawable.sel_video),
	LOC(3,"位置",R.drawable.sel_pos),
	FILE(4,"文件",R.drawable.sel_file),
	NOTICE(5,"通告",R.drawable.icon_duyixia),
	LINK(6,"链接",R.drawable.icon_lianjie),
	RED_PACKET(7,"红包",R.drawable.sel_hongbao),
	BUSINESS_CARD(8,"名片", R.drawable.icon_mingpian),
	SHIKOU(9, "视口", R.drawable.icon_qunliao_shikou);

	private int value;
	private String strName;
	private int drawId;
	/**
	 * Codes ascend in declaration order, so PICTURE is 1 and SHIKOU is 9.
	 */
	private AddMediaType(int value,String strName,int drawId) {
		this.value = value;
		this.strName = strName;
		this.drawId = drawId;
	}

	public String strName(){return strName;}
	public int value(){return value;}
	public int drawId(){return drawId;}
}
