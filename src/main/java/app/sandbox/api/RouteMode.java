/*
 * Lists the ways a route can be opened, each tied to one ItemType policy; several modes share
 * normal or async, so the policy alone does not identify the mode.
 */
package app.sandbox.api;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;

@SuppressLint("CI_ByteDanceKotlinRules_Class_Camel_Case")
public enum RouteMode {
    normal(ItemType.normal),
    async(ItemType.async), // 异步跳转
    preload(ItemType.preload), // 预加载
    silence(ItemType.silence), // 静默拉起
    prefetch_host(ItemType.normal),
    jump_single(ItemType.async),
    jump_batch(ItemType.async),
    start_page(ItemType.normal),
    route(ItemType.normal),
    cp_preload(ItemType.normal);


    @NotNull
    private final ItemType policy;

    RouteMode(ItemType policy) {
        this.policy = policy;
    }

    @NotNull
    public final ItemType getPolicy() {
        return this.policy;
    }
}
