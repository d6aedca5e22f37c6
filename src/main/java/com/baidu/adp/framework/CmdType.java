/*
 * Names the command families; CmdUtil maps numeric ranges to HTTP and CUSTOM.
 */
package com.baidu.adp.framework;

/**
 * 指令类型
 */
public enum CmdType {
	HTTP, SOCKET, CUSTOM
}
