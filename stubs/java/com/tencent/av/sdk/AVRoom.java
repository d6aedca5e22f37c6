// Stand-in for the Tencent AV SDK's AVRoom: a room that contexts enter.
package com.tencent.av.sdk;

public abstract class AVRoom {
}
