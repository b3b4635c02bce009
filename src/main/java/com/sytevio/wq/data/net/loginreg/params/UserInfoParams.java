package com.sytevio.wq.data.net.loginreg.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 修改个人信息的参数，只带修改过的字段
 */
public class UserInfoParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private Integer sex;
	private String mName;
	private String mNo;
	private String mSign;
	private String cityId;
	private String mLogo;

	public UserInfoParams() {
	}

	public UserInfoParams(Integer itype) {
		super(itype);
	}

	/** 清空已填的修改项 */
	public void reset() {
		sex = null;
		mName = null;
		mNo = null;
		mSign = null;
		cityId = null;
		mLogo = null;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmNo() {
		return mNo;
	}

	public void setmNo(String mNo) {
		this.mNo = mNo;
	}

	public String getmSign() {
		return mSign;
	}

	public void setmSign(String mSign) {
		this.mSign = mSign;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}
}
