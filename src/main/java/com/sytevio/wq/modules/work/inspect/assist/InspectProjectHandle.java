/*
 * Static helpers for inspection projects. They check edit permission against the logged-in user
 * and extract member ids, either from a comma-separated string or from a project's JSON member
 * list. Both getArtList overloads drop blank ids and drop the current user's id unless willAddSelf
 * is true, comparing ids case-insensitively. The logged-in user's id is read from
 * SytevioApplication on each call.
 */
package com.sytevio.wq.modules.work.inspect.assist;

import android.app.Dialog;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.PartInData;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目人员管理通用帮助类
 */
public class InspectProjectHandle {
    private static Dialog delDialog;//删除框

    private static Boolean isDelete = false;//是否删除过


    // 管理员或创建人MID一致时能编辑。
    public static boolean canEdit(SharedTitleActivity ctx,
                                  InspectProject projectData) {
        // Returns true when ContactDataUtil.judgeCanAdmin accepts the project's gCoId. Otherwise
        // it returns true only when the project has a non-empty mid equal to the activity's mid,
        // compared case-sensitively unlike the other checks. A null project gives false.
        boolean ret = false;
        if (projectData != null) {
            ret = null != projectData && ContactDataUtil.judgeCanAdmin(projectData.getgCoId());
            if (ret) {
            } else if (StrUtil.notEmptyOrNull(projectData.getMid())) {
                if (ctx.getMid().equals(projectData.getMid())) {
                    ret = true;
                }
            }

        }
        return ret;
    }


    /**
     * Splits mans on commas: "a,,B,me" with self id "ME" and willAddSelf false gives [a, B],
     * because the empty piece is skipped and "me" matches case-insensitively.
     */
    public static ArrayList<String> getArtList(String mans,
                                               boolean willAddSelf) {
        List<String> artList = new ArrayList<String>();
        String selfMid = SytevioApplication.getInstance().getLoginUser()
                .getMid();
        try {
            boolean havaMan = StrUtil.notEmptyOrNull(mans);
            if (havaMan) {
                // A trailing comma is appended so every piece, including the last, ends at a
                // separator and indexOf always finds one inside the loop.
                String temp = mans + ",";
                String mid = "";
                // After each cut the remainder is either empty or ends with the appended comma, so
                // the loop stops when nothing is left or only that last comma remains.
                do {
                    mid = temp.substring(0, temp.indexOf(","));
                    temp = temp.substring(temp.indexOf(",") + 1);
                    if (StrUtil.isEmptyOrNull(mid)) {
                        // A continue in a do-while jumps to the length test, so empty pieces still
                        // advance the loop.
                        continue;
                    }
                    if (mid.equalsIgnoreCase(selfMid)) {
                        if (willAddSelf) {
                            artList.add(mid);
                        }
                    } else {
                        artList.add(mid);
                    }
                } while (temp.length() > 1);
            }
        } catch (Exception e) {
        }
        // The cast holds because artList was created as an ArrayList.
        return (ArrayList<String>) artList;
    }

    /**
     * Parses pro.getMids() as a JSON array of PartInData and filters it the same way as the string
     * overload. A null project, empty mids or a parse failure gives an empty list, and null
     * entries or entries with a blank mid are skipped.
     */
    public static ArrayList<String> getArtList(InspectProject pro,
                                               boolean willAddSelf) {
        List<String> artList = new ArrayList<String>();
        String selfMid = SytevioApplication.getInstance().getLoginUser()
                .getMid();
        if (pro != null) {
            boolean havaMan = StrUtil.notEmptyOrNull(pro.getMids());
            if (havaMan) {
                try {
                    List<PartInData> manList = JSONArray.parseArray(
                            pro.getMids(), PartInData.class);
                    if (StrUtil.listNotNull(manList)) {
                        for (PartInData man : manList) {
                            if (man == null) {
                                continue;
                            }

                            if (StrUtil.isEmptyOrNull(man.getMid())) {
                                continue;
                            }

                            if (man.getMid().equalsIgnoreCase(selfMid)) {
                                if (willAddSelf) {
                                    artList.add(man.getMid());
                                }
                            } else {
                                artList.add(man.getMid());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return (ArrayList<String>) artList;
    }

    /**
     * Stricter than canEdit: returns true only when the project's mid is non-empty and equals the
     * logged-in user's mid ignoring case, with no admin check.
     */
    public static boolean canEditDetail(InspectProject pro) {
        String selfMid = SytevioApplication.getInstance().getLoginUser().getMid();
        boolean havaMid = StrUtil.notEmptyOrNull(pro.getMid());
        return havaMid && selfMid.equalsIgnoreCase(pro.getMid());
    }


}
