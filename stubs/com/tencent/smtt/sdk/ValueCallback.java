/* Stand-in for the TT web view core's (a renderer, not rebuilt) value callback type: a type only, as no caller calls a member of it. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
}
