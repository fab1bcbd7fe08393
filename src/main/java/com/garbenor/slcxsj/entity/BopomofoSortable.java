package com.garbenor.slcxsj.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public abstract class BopomofoSortable implements Comparable<BopomofoSortable> {

    private String pinyin = "";

    public BopomofoSortable() {
    }

    /**
     * 获取转换为汉语拼音的排序字符串
     *
     * @return 可排序字符串
     */
    @NonNull
    public abstract String getSortableString();

    /**
     * Converts on every call and does not store the result. When getShortPinyin throws, the stored pinyin
     * is returned instead, and it may still be empty.
     */
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin)) {
            try {
                return PinyinHelper.getShortPinyin(getSortableString()).toUpperCase();
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        return pinyin;
    }

    /**
     * Stores the converted pinyin on first use, so later comparisons reuse it instead of
     * converting again. With no pinyin (empty string, or the conversion failed) the initial is "#".
     */
    public String getInitial() {
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = getPinyin();
        }
        return pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
    }

    @Override
    public int compareTo(@NonNull BopomofoSortable o) {
        // A one-character string's hashCode equals its char code, so "B" gives 66. Initials A–Z
        // sort first by code, and every other initial sorts after them, also by code.
        int pinyin0 = this.getInitial().hashCode();
        int pinyin1 = o.getInitial().hashCode();
        boolean notLetter0 = !(pinyin0 >= "A".hashCode() && pinyin0 <= "Z".hashCode());
        boolean notLetter1 = !(pinyin1 >= "A".hashCode() && pinyin1 <= "Z".hashCode());
        if (notLetter0 && !notLetter1) {
            return 1;
        } else if (notLetter0 && notLetter1) {
            return pinyin0 - pinyin1;
        } else if (!notLetter0 && notLetter1) {
            return -1;
        }
        return pinyin0 - pinyin1;
    }
}
