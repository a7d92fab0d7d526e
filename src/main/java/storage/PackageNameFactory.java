/*
 * A Dagger factory that supplies a package-name string by passing the injected Context to
 * StoreModule.packageName. The Context is taken from the provider on every get(), and checkNotNull
 * throws a NullPointerException if the module returns null.
 */
package storage;

import android.content.Context;

public final class PackageNameFactory implements dagger.internal.Factory<String> {
    private final javax.inject.Provider<Context> contextProvider;

    public PackageNameFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PackageNameFactory create(javax.inject.Provider<Context> contextProvider) {
        return new PackageNameFactory(contextProvider);
    }

    public static String providePackageName(Context context) {
        return dagger.internal.Preconditions.checkNotNull(StoreModule.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return providePackageName(contextProvider.get());
    }
}
