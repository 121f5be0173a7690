/*
 * Groups student organizations under an index letter taken from the first character of each
 * organization name. The SectionedList's key extractor calls back into toIndexLetter, so every
 * item added to the groups is keyed by the same rule the adapter uses for its header text.
 */
package com.garsavik.hui.controls.AssortPinyinView;

import common.util.grouping.SectionedList;

import com.garsavik.hui.models.StudentOrganizationBriefInfo;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AssortPinyinList {
    private SectionedList<String, StudentOrganizationBriefInfo> groups = new SectionedList<String, StudentOrganizationBriefInfo>(
            new PinyinKeyExtractor(this));

    public SectionedList<String, StudentOrganizationBriefInfo> getGroups() {
        return groups;
    }

    /**
     * The string must be non-empty, or charAt throws. A character with a pinyin reading gives the
     * upper-cased first letter of its first reading. Otherwise an ASCII letter is upper-cased ('b'
     * gives "B"), and anything else, such as '3', gives "#".
     */
    public String toIndexLetter(String chineseStr) {
        char c = chineseStr.charAt(0);
        String[] result = PinyinHelper.toHanyuPinyinStringArray(c);
        String resultStr = null;
        if (result == null) {
            if (c >= 'a' && c <= 'z') {
                c -= 'a';
                c += 'A';
            }

            if (c >= 'A' && c <= 'Z') {
                resultStr = String.valueOf(c);
            } else {
                resultStr = "#";
            }
        } else {
            // Only the first reading of a character with several readings counts. Its first letter
            // is shifted from lowercase to uppercase by offset arithmetic.
            char r = result[0].charAt(0);
            r -= 'a';
            r += 'A';
            resultStr = String.valueOf(r);
        }
        if (resultStr == null) {
            resultStr = "?";
        }
        return resultStr;
    }
}
