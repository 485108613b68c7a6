/*
 * A single-method contract that maps one string to another.
 */
package app.sandbox.api;

/**
 * 字符串转换
 */
public interface StringTransformer2 {
    String transform(String raw);
}
