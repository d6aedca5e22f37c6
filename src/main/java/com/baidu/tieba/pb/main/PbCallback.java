/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.baidu.tieba.pb.main;

public interface PbCallback {

}
