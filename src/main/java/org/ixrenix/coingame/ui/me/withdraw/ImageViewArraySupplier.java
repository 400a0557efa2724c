/*
 * Stateless shared Function0 whose every invoke returns a new three-slot array of nulls, so
 * callers must fill each slot before use.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ImageViewArraySupplier extends Lambda<AppCompatImageView[]> implements Function0<AppCompatImageView[]> {
    public static final ImageViewArraySupplier INSTANCE = new ImageViewArraySupplier();

    ImageViewArraySupplier() {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override
    public final AppCompatImageView[] invoke() {
        return new AppCompatImageView[]{null, null, null};
    }
}
