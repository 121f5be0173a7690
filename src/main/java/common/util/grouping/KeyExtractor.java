/*
 * Maps an element to the key of the group it belongs to; SectionedList calls it once for every
 * element added.
 */
package common.util.grouping;

/**
 * 从元素中取出它所属分组的键
 */
public interface KeyExtractor<K, V> {
	K extractKey(V value);
}
