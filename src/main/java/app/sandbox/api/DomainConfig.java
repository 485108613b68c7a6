/*
 * Holds two fixed domain lists, shared through static fields and a singleton: a larger trusted set
 * that includes CDN hosts, and a single service backend.
 */
package app.sandbox.api;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class DomainConfig {
    @NotNull
    public static final DomainConfig INSTANCE = new DomainConfig();
    /**
     * Read-only list built once; getTrustedDomains returns this same instance to every caller.
     */
    @NotNull
    public static final List<String> trustedDomains = CollectionsKt.listOf(new String[]{"domain-one.example", "domain-two.example",
            "domain-three.example", "domain-four.example", "domain-five.example", "domain-six.example", "domain-seven.example",
            "node-a.cdn.example", "node-b.cdn.example", "node-c.cdn.example", "cdn.example"});
    @NotNull
    public static final List<String> serviceDomains = CollectionsKt.listOf("backend.example");

    @NotNull
    public final List<String> getTrustedDomains() {
        return trustedDomains;
    }

    @NotNull
    public final List<String> getServiceDomains() {
        return serviceDomains;
    }
}
