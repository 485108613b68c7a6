package app.sandbox.api;

import java.util.HashMap;

/**
 * 通用参数
 */
public class ParamMap extends HashMap<String, Object> {
}
