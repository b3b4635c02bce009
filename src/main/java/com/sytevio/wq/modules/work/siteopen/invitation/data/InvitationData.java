/*
 * Describes one site-open invitation: its id, title, start and end values, theme id and link. Two
 * nested enums turn the numeric theme id into drawables. One enum gives the invitation image and
 * the other gives the matching text background. Both use the same codes 1 and 2, so one themeId
 * selects a consistent pair.
 */
package com.sytevio.wq.modules.work.siteopen.invitation.data;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.R;

public class InvitationData extends BaseData {
    private String openId;    //开放Id
    private String title;    //开放标题
    /**
     * Start and end are stored as raw Long values. No unit or range is applied here, so callers
     * must agree on their meaning.
     */
    private Long startDate;   //开始时间
    private Long endDate;   //结束时间
    /**
     * This is the code passed to enumThemeType.valueOf(int) and enumThemeTypeText.valueOf(int). A
     * null Integer would throw NullPointerException when unboxed for those calls.
     */
    private Integer themeId;   //主题Id
    private String openUrl;   //开放链接

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public void setThemeId(Integer themeId) {
        this.themeId = themeId;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * Maps a theme code to a name and an invitation image drawable.
     */
    public enum enumThemeType {
        GOLD_THEME(1, "金色主题", R.drawable.siteopen_image_invitation),
        DARK_THEME(2, "深色主题", R.drawable.siteopen_image_invitation_dark);

        private int value;
        private String strName;
        private int imageResId;

        private enumThemeType(int value, String strName, int imageResId) {
            this.value = value;
            this.strName = strName;
            this.imageResId = imageResId;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public int imageResId() {
            return imageResId;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a linear search over the values. For
         * example, 2 returns DARK_THEME. Any code with no match, such as 0 or 5, falls back to
         * GOLD_THEME instead of throwing or returning null.
         */
        public static enumThemeType valueOf(int value) {
            for (enumThemeType ret : enumThemeType.values()) {
                if (ret.value == value) {
                    return ret;
                }
            }
            return enumThemeType.GOLD_THEME;
        }
    }
    /**
     * Mirrors enumThemeType code for code but points at the text-background drawables. A new theme
     * must be added to both enums with the same value.
     */
    public enum enumThemeTypeText {
        GOLD_THEME_TEXT_BG(1, "金色主题文字背景", R.drawable.siteopen_image_text ),
        DARK_THEME_TEXT_BG(2, "深色主题文字背景", R.drawable.siteopen_image_text_dark);

        private int value;
        private String strName;
        private int imageResId;

        private enumThemeTypeText(int value, String strName, int imageResId) {
            this.value = value;
            this.strName = strName;
            this.imageResId = imageResId;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        public int imageResId() {
            return imageResId;
        }

        /**
         * Uses the same lookup and fallback as enumThemeType.valueOf. An unknown code gives
         * GOLD_THEME_TEXT_BG, so an unknown theme still gets a matching image and background pair.
         */
        public static enumThemeTypeText valueOf(int value) {
            for (enumThemeTypeText ret : enumThemeTypeText.values()) {
                if (ret.value == value) {
                    return ret;
                }
            }
            return enumThemeTypeText.GOLD_THEME_TEXT_BG;
        }
    }
}
