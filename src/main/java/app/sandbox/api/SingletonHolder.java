/*
 * Lazily creates one shared SingletonHolder with double-checked locking; the lock is taken only
 * while the instance is still null.
 */
package app.sandbox.api;

/**
 * 单例模式的实现
 */

public class SingletonHolder {


    public static SingletonHolder instance = null;


    public static SingletonHolder getInstance() {
        // 第一次检查
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                // 第二次检查
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
