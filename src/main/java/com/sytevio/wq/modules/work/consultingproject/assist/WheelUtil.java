/*
 * Reads classification lists for the pickers. Roots come from the local database, filtered by the
 * current company id and level 1. Leaves come from the database by code prefix at level 2, or from
 * a root record's JSON child field. Every method's isFilter flag keeps only status '1' when false
 * and also admits status '2' when true. The three database methods return an empty list when the
 * handle is null.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;

import java.util.ArrayList;
import java.util.List;

public class WheelUtil {

	/**
	 * Taken once from the application when the instance is built, and possibly null, which the
	 * database methods check.
	 */
	SytevioDbUtil db = SytevioApplication.getInstance().getDbUtil();

	public List<FileRootData> getRootData(boolean isFilter) {
		List<FileRootData> rootList = new ArrayList<FileRootData>();
		if (db != null) {
			String sql = null;
			if (isFilter) {
				sql = "coId = '" + SytevioApplication.getgMCoId() + "' and level ='1' and (status = '1' or status = '2')";
			} else {
				sql = "coId = '" + SytevioApplication.getgMCoId() + "' and level ='1' and status = '1'";
			}
			rootList = db.findAllByWhere(FileRootData.class, sql);
		}
		return rootList;
	}

	public List<FileRootData> getLeafByRoot(String code, boolean isFilter) {
		List<FileRootData> cityList = new ArrayList<FileRootData>();
		if (db != null) {
			// escape quotes so the code cannot break out of the SQL literal
			String safeCode = code == null ? null : code.replace("'", "''");
			String sql = null;
			if (isFilter) {
				// The like pattern matches any code that begins with the given one. For example,
				// 01 matches 0101 and 0199, and the level clause then keeps only second-level
				// rows.
				sql = "code like '" + safeCode + "%' and level ='2' and (status = '1' or status = '2')";
			} else {
				sql = "code like '" + safeCode + "%'  and level ='2' and status = '1'";
			}

			cityList = db.findAllByWhere(FileRootData.class, sql);
		}
		return cityList;
	}

	public List<FileTypeData> getFileRootData(boolean isFilter) {
		List<FileTypeData> rootList = new ArrayList<FileTypeData>();
		if (db != null) {
			String sql = null;
			if (isFilter) {
				sql = "gCoId =" + "'" + SytevioApplication.getgMCoId() + "'" + " and level ='1' and (status = '1' or status = '2')";
			} else {
				sql = "gCoId =" + "'" + SytevioApplication.getgMCoId() + "'" + " and level ='1' and status = '1'";
			}

			L.e("sql:" + sql);
			rootList = db.findAllByWhere(FileTypeData.class, sql);
		}
		return rootList;
	}

	public List<FileTypeData> getFileLeafByRoot(FileTypeData data, boolean isFilter) {
		List<FileTypeData> cityList = new ArrayList<FileTypeData>();
		List<FileTypeData> resultList = new ArrayList<FileTypeData>();

		// The child JSON is parsed only when the root has a non-empty level, otherwise the result
		// stays empty.
		if (StrUtil.notEmptyOrNull(data.getLevel())) {
			cityList = JSON.parseArray(data.getChild(), FileTypeData.class);
		}

		if (StrUtil.listNotNull(cityList)) {
			for (int i = 0; i < cityList.size(); i++) {

				FileTypeData fileTypeData = cityList.get(i);
				// Status must be non-null here. A child with status '2' passes only when isFilter
				// is true, and any other status is dropped.
				if (fileTypeData.getStatus().equals("1")) {
					resultList.add(fileTypeData);
				}

				if (isFilter && fileTypeData.getStatus().equals("2")) {

					resultList.add(fileTypeData);
				}

			}
		}
		return resultList;
	}
}
