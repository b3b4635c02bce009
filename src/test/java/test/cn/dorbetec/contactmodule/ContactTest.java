/*
 * JUnit tests that each send one fixed, URL-encoded query string through the shared
 * ContactBaseJmxTest instance's post method. The tests differ only in the string, chiefly its
 * itype, and they make no assertions, so any check comes from post itself.
 */
package test.cn.dorbetec.contactmodule;

import org.junit.Test;

import test.ContactBaseJmxTest;

public class ContactTest {
	
	@Test
	public void PM_MEMBERS() {
		// Unlike the two BGY tests, this request passes pjId instead of mCoId and uses itype 3028.
		ContactBaseJmxTest.getInstance().post("modifyTime=11536132923000&pjId=900&hasCoId=false&s=1&apiGroup=platform_local&size=1000&isEs=0&mid=2c908aa1641aeb4101641aebc8e50001&appKey=APP_KEY_PLACEHOLDER&page=1&version=5.8&itype=3028&sign=SIGN_PLACEHOLDER");
	}
	
	@Test
	public void PM_BGY_DEP() {
		// This string matches PM_BGY_PROJECT except for modifyTime and itype, 3034 here against
		// 3035 there.
		ContactBaseJmxTest.getInstance().post("modifyTime=1542352868000&hasCoId=false&s=1&apiGroup=sample_group&size=1000&mCoId=12801&isEs=0&mid=2c91808466777a8d01667f8d4f40001e&appKey=APP_KEY_PLACEHOLDER&page=1&version=5.8&itype=3034&sign=SIGN_PLACEHOLDER");
	}
	
	@Test
	public void PM_BGY_PROJECT() {
		ContactBaseJmxTest.getInstance().post("modifyTime=1540070789000&hasCoId=false&s=1&apiGroup=sample_group&size=1000&mCoId=12801&isEs=0&mid=2c91808466777a8d01667f8d4f40001e&appKey=APP_KEY_PLACEHOLDER&page=1&version=5.8&itype=3035&sign=SIGN_PLACEHOLDER");
	}
	
	@Test
	public void PM_3006() {
		// The whole string, square brackets included, is passed to post as it stands, with version
		// 6.1, hasCoId=true and size=15.
		ContactBaseJmxTest.getInstance().post("[pjId=1103&city=%E5%94%90%E5%B1%B1%E5%B8%82&departmentId=829&projectType=1&isEs=0&mid=2c90898966148bba0166148ff6c1003a&remark=&title=66666&winNumber=&apiGroup=demo_user&mCoId=2296&province=%E6%B2%B3%E5%8C%97%E7%9C%81&appKey=APP_KEY_PLACEHOLDER&eDate=1538755200000&itype=3006&address=666&cost=1&hasCoId=true&pmIds=402880825b622bed015b622c9a2c010e&version=6.1&licenseKey=gg&s=1&size=15&bDate=1538236800000&district=%E8%B7%AF%E5%8C%97%E5%8C%BA&licenseKeyPic=a96b00f7-78cf-0000-0000-0147242f44d8&contractNum=&investmentType=1&sign=SIGN_PLACEHOLDER]");
	}
}
