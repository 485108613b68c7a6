/*
 * Callback for a shortcut query: success arrives as a ShortcutInfo through onShortcutInfo, and
 * failure as a ShortcutError through onShortcutError.
 */
package app.sandbox.api;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShortcutCallback {
    /**
     * Immutable pair of flags whose equality, hash and text all use both flags.
     */
    final class ShortcutInfo {
        @JvmField
        public final boolean isInstalled;
        @JvmField
        public final boolean isNeedUpdate; // 是否需要更新快捷方式

        public ShortcutInfo(boolean isInstalled, boolean isNeedUpdate) {
            this.isInstalled = isInstalled;
            this.isNeedUpdate = isNeedUpdate;
        }

        @Override
        public boolean equals(@Nullable Object other) { return this == other || other instanceof ShortcutInfo && this.isInstalled == ((ShortcutInfo) other).isInstalled && this.isNeedUpdate == ((ShortcutInfo) other).isNeedUpdate; }

        @Override
        public int hashCode() { return (this.isInstalled ? 1 : 0) * 31 + (this.isNeedUpdate ? 1 : 0); }

        @NotNull
        @Override
        public String toString() {
            return "ShortcutInfo(isInstalled=" + isInstalled + ", isNeedUpdate=" + isNeedUpdate + ")";
        }
    }

    /**
     * Reasons a shortcut request can fail, passed to onShortcutError.
     */
    enum ShortcutError {
        PERMISSION_DENY, // 权限不足
        FEATURE_UNSUPPORTED, // 不支持该功能
        TIMEOUT, // 超时
        FAIL, // 失败
        UPDATE_DENY // 更新被拒绝
    }

    void onShortcutInfo(@Nullable final ShortcutInfo info);

    void onShortcutError(@NotNull ShortcutError errorEnum);
}
