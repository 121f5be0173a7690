/*
 * Supplies the SectionedList grouping key for an organization: AssortPinyinList.toIndexLetter
 * applied to its name. An empty name would make charAt throw.
 */
package com.garsavik.hui.controls.AssortPinyinView;

import common.util.grouping.KeyExtractor;

import com.garsavik.hui.models.StudentOrganizationBriefInfo;

class PinyinKeyExtractor implements
        KeyExtractor<String, StudentOrganizationBriefInfo> {
    final AssortPinyinList list;

    PinyinKeyExtractor(AssortPinyinList list) {
        this.list = list;
    }

    @Override
    public String extractKey(StudentOrganizationBriefInfo t) {
        return list.toIndexLetter(t.getOrgName());
    }
}
