/*
 * Builds the AppComponent through a static builder; create() is shorthand for builder().build(),
 * and the component keeps nothing from the builder it was made with.
 */
package com.dorbeza.partpay.di;

import com.dorbeza.partpay.di.module.AppModule;
import com.dorbeza.partpay.util.CheckLoading;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent{

    /**
     * Private so that instances come only through Builder.build().
     */
    private DaggerAppComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static AppComponent create() {
        return builder().build();
    }

    public static final class Builder {
        private Builder() {
        }

        @Deprecated
        public Builder appModule(AppModule appModule) {
            // Throws if appModule is null, then returns this builder so calls can be chained; the
            // module itself is not stored.
            Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Returns a new AppComponent.
         *
         * @return the new {@link AppComponent}
         */
        public AppComponent build() {
            return new DaggerAppComponent(this);
        }
    }
    @Override
    public void inject(CheckLoading checkLoading) {
    }

}
