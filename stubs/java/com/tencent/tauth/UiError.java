// Stand-in for the Tencent QQ SDK's UiError: what a failed QQ call reports (the stand-in never fails).
package com.tencent.tauth;

public class UiError {
}
