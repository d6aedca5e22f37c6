/*
 * Null-tolerant list size: a null list counts as empty and gives 0.
 */
package com.vellalia.util;

import java.util.List;

public class ListUtils {
	
	public static <V> int size(List<V> list) {
		if (list == null) {
			return 0;
		}
		return list.size();
	}
	   
}
