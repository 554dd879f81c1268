/*
 * Holds the word lists for live chat, one list per category, plus a version number. With private
 * fields and no setters, values can only be filled in by reflection, such as a JSON parser. Every
 * field starts as an empty list or string, so a default-built instance never gives null from its
 * getters.
 */
package com.mm.michat.zego.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-chat word lists (/livecase/get_keyword.php): words that block a message, words let
 * through, and the characters counted when a message looks like contact details.
 */
public class KeywordBean {
    private int version;
    /**
     * Starts as an empty DataBean, so getData() is not null on a default-built instance.
     */
    private DataBean data = new DataBean();

    public int getVersion() {
        return version;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each getter returns the live field, not a copy, so a change made through one caller is seen
     * by every other reader.
     */
    public static class DataBean {
        private List<String> bad = new ArrayList<>();
        private List<String> white = new ArrayList<>();
        private List<String> special = new ArrayList<>();
        private List<String> link = new ArrayList<>();
        private List<String> measureword = new ArrayList<>();
        private List<String> platform = new ArrayList<>();
        private List<String> black = new ArrayList<>();
        private List<String> av = new ArrayList<>();
        /** Digits and letters counted as contact details. */
        private String num = "";
        /**
         * A single string like num rather than a list, and empty until filled in.
         */
        private String eng = "";

        public List<String> getBad() {
            return bad;
        }

        public List<String> getWhite() {
            return white;
        }

        public List<String> getSpecial() {
            return special;
        }

        public List<String> getLink() {
            return link;
        }

        public List<String> getMeasureword() {
            return measureword;
        }

        public List<String> getPlatform() {
            return platform;
        }

        public List<String> getBlack() {
            return black;
        }

        public List<String> getAv() {
            return av;
        }

        public String getNum() {
            return num;
        }

        public String getEng() {
            return eng;
        }
    }
}
