/*
 * Value holder for a single innerDeveloper flag, with equality, hash and string form all based on
 * that flag alone.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OneCardEntity {
    public boolean innerDeveloper;

    public final boolean isInnerDeveloper() { return innerDeveloper; }

    public OneCardEntity(boolean innerDeveloper) {
        this.innerDeveloper = innerDeveloper;
    }

    @NotNull
    @Override
    public String toString() {
        return "OneCardApiEntity(innerDeveloper=" + this.innerDeveloper + ")";
    }

    @Override
    public int hashCode() { return (this.innerDeveloper ? 1 :0); }

    @Override
    public boolean equals(@Nullable Object other) { return this == other || other instanceof OneCardEntity && this.innerDeveloper == ((OneCardEntity) other).innerDeveloper; }
}
