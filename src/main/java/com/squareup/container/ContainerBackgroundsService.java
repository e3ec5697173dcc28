/*
 * Registers a ContainerBackgroundsProvider in a Mortar scope under a name taken from the class,
 * and gives static lookups for the window background, card background and scrim color. Each lookup
 * finds the provider through the scope of the given context, so that scope must have been set up
 * with addToScope.
 */
package com.squareup.container;

import android.content.Context;
import android.graphics.drawable.Drawable;

import shadow.mortar.MortarScope;

class ContainerBackgroundsService {
    private static final String SERVICE_NAME = ContainerBackgroundsService.class.getName();

    static void addToScope(MortarScope.Builder builder, ContainerBackgroundsProvider provider) {

        builder.withService(SERVICE_NAME, provider);
    }

    private static ContainerBackgroundsProvider get(Context context) {

        //noinspection ResourceType
        return (ContainerBackgroundsProvider) MortarScope.getScope(context).getService(SERVICE_NAME);
    }

    static Drawable getWindowBackground(Context context) {

        return get(context).getWindowBackground(context);
    }

    public static Drawable getCardBackground(Context context) {

        return get(context).getCardScreenBackground(context);
    }

    public static int getCardScrimColor(Context context) {

        return get(context).getCardScreenScrimColor(context);
    }
}
