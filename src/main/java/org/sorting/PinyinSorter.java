/*
 * Orders index keys so that every single uppercase letter from A to Z comes before any other key.
 * Within each of the two sets, keys are ordered by String.compareTo.
 */
package org.sorting;

import java.util.Comparator;

/**
 * 拼音索引字母的排序：A到Z在前，"#"等其他键排在后面
 */
public class PinyinSorter implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		boolean lhsLetter = isLetter(lhs);
		boolean rhsLetter = isLetter(rhs);
		if (lhsLetter != rhsLetter) {
			return lhsLetter ? -1 : 1;
		}
		return lhs.compareTo(rhs);
	}

	private static boolean isLetter(String key) {
		// Only a one-character string from 'A' to 'Z' counts, so "a" or "AB" is sorted with "#"
		// after the letters.
		return key.length() == 1 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z';
	}
}
