/*
 * Holds one row of the not-reached list, either a section title or a group of people, told apart
 * by viewType, which NotReachedAdapter returns as the row's view type. The three-argument
 * constructor sets the title, the people and the type but leaves id null.
 */
package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class NotReachedData extends BaseData {

    private Integer id;
    /**
     * 模块名字
     */
    private String title;


    private List<PersonnelData> personnelData;

    public NotReachedData() {
    }

    public NotReachedData(String title, List<PersonnelData> personnelData, int viewType) {
        this.title = title;
        this.personnelData = personnelData;
        this.viewType = viewType;
    }

    /**
     * Expected to hold ViewTypeEnum.TITLE.value() (1) or ViewTypeEnum.Grid.value() (2); an
     * instance made with the no-argument constructor has 0.
     */
    private int viewType;

    private static final long serialVersionUID = 1L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PersonnelData> getPersonnelData() {
        return personnelData;
    }

    public void setPersonnelData(List<PersonnelData> personnelData) {
        this.personnelData = personnelData;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * value() is the int stored in viewType and compared in NotReachedAdapter.onCreateViewHolder;
     * type is only a text label.
     */
    public enum ViewTypeEnum {
        TITLE(1, "分类栏"),
        Grid(2, "具体插件");
        private int value;
        private String type;

        ViewTypeEnum(int value, String type) {
            this.value = value;
            this.type = type;
        }

        public int value() {
            return value;
        }

        public String getType() {
            return type;
        }
    }
}
