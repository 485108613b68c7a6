// Stand-in for the Lynx engine (a host that is not rebuilt): marks a native-module method that
// the engine's JS side may call. Only what this project uses.
package com.lynx.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LynxMethod {
}
