package storage;

import android.content.Context;

public final class PackageNameFactory implements di.Factory<String> {
    private final inject.Provider<Context> contextProvider;

    public PackageNameFactory(inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PackageNameFactory create(inject.Provider<Context> contextProvider) {
        return new PackageNameFactory(contextProvider);
    }

    public static String providePackageName(Context context) {
        // Fails immediately if the package name is null, so get() never returns null.
        return di.Checks.checkNotNull(StoreModule.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // The Context is fetched from the provider on every call.
        return providePackageName(contextProvider.get());
    }
}
