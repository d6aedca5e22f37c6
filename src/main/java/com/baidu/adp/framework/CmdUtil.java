/*
 * Classifies numeric commands by range and keeps priority-ordered lists for the rule manager.
 */
package com.baidu.adp.framework;

import com.baidu.adp.lib.util.BdLog;

import java.util.LinkedList;

/**
 * 用于判断cmd类型
 */
public final class CmdUtil {

	/**
	 * 根据cmd号返回cmd所属类型
	 */
	public static CmdType getCmdType(int cmd) {
		// Example: 1500000 gives HTTP, 2500000 gives CUSTOM, and 0 or 3003000 logs an error and
		// returns null.
		if (isHttpCmd(cmd)) {
			return CmdType.HTTP;
		} else if (isCustomCmd(cmd)) {
			return CmdType.CUSTOM;
		} else {
			BdLog.error("cmd invalid:cmd=" + cmd);
		}
		return null;
	}

	/**
	 * 判断cmd是否是Http cmd
	 */
	public static boolean isHttpCmd(int cmd) {
		// The range is half-open, so 2002000 belongs to the custom range, not here.
		if (cmd >= 1001000 && cmd < 2002000) {
			return true;
		}
		return false;
	}

	/**
	 * 判断cmd是否是custom cmd
	 */
	public static boolean isCustomCmd(int cmd) {
		if (cmd >= 2002000 && cmd < 3003000) {
			return true;
		}
		return false;
	}

	/**
	 * 按priority升序插入，已存在则不插入
	 */
	public static <T extends PriorityTask> void insertByPriority(LinkedList<T> list, T t) {
		if (t == null)
			return;
		int priority = t.getPriority();
		// Uses equals, so an element already present is not added again.
		if (list.contains(t))
			return;
		int size = list.size();
		int i;
		for (i = 0; i < size; i++) {
			// Stops at the first larger priority, so a new item goes after any with an equal
			// priority; for priorities 1, 3, 5, inserting a 3 lands at index 2.
			if (list.get(i).getPriority() <= priority)
				continue;
			break;
		}
		list.add(i, t);
	}
}
