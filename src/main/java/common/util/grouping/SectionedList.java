/*
 * Groups elements by a key taken from each element, using two parallel lists where keys.get(i)
 * names the group held in valueLists.get(i). add finds or appends a group, and sort reorders both
 * lists together. The getters read by section position, so a position from indexOfKey is valid
 * only until the next sort.
 */
package common.util.grouping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按键分组的列表：每个键对应一个分组，分组内的元素保持加入的顺序
 */
public class SectionedList<K, V> {
	private final KeyExtractor<K, V> keyExtractor;
	private final List<K> keys = new ArrayList<K>();
	private final List<List<V>> valueLists = new ArrayList<List<V>>();

	public SectionedList(KeyExtractor<K, V> keyExtractor) {
		this.keyExtractor = keyExtractor;
	}

	/**
	 * 把元素加到它的键所在分组的末尾，分组不存在时新建
	 */
	public void add(V value) {
		K key = keyExtractor.extractKey(value);
		// indexOf matches with equals and scans every key, so each add takes time in proportion to
		// the number of groups; a null key is matched like any other.
		int index = keys.indexOf(key);
		if (index == -1) {
			keys.add(key);
			valueLists.add(new ArrayList<V>());
			// The new group is last in both lists, so keys and valueLists keep the same length.
			index = keys.size() - 1;
		}
		valueLists.get(index).add(value);
	}

	/**
	 * 按键的顺序重排各分组
	 */
	public void sort(final Comparator<K> comparator) {
		// Sorts the positions rather than the keys, so both lists can be rebuilt in one order.
		// Collections.sort is stable, so keys that compare equal keep their order. With
		// PinyinSorter, keys [B, #, A] give the order [2, 0, 1], so the groups become A, B, #.
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < keys.size(); i++) {
			order.add(i);
		}
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return comparator.compare(keys.get(a), keys.get(b));
			}
		});
		List<K> sortedKeys = new ArrayList<K>();
		List<List<V>> sortedLists = new ArrayList<List<V>>();
		for (Integer i : order) {
			sortedKeys.add(keys.get(i));
			sortedLists.add(valueLists.get(i));
		}
		keys.clear();
		keys.addAll(sortedKeys);
		valueLists.clear();
		valueLists.addAll(sortedLists);
	}

	public int getKeyCount() {
		return keys.size();
	}

	public V getValue(int section, int index) {
		return valueLists.get(section).get(index);
	}

	/** 与getValue相同 */
	public V getChild(int section, int index) {
		return getValue(section, index);
	}

	/**
	 * Returns the stored list itself, so changing it changes the group.
	 */
	public List<V> getValueList(int section) {
		return valueLists.get(section);
	}

	/**
	 * 返回键所在分组的位置，没有该键时返回-1
	 */
	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}
}
