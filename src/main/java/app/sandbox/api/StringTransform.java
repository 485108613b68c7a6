/*
 * Maps one non-null string to another through a single method.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;

/**
 * 字符串转换
 */
public interface StringTransform {
    @NotNull
    String transform(@NotNull String source);
}
