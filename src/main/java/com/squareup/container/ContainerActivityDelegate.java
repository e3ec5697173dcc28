/*
 * Creates the container's root view inside a child Mortar scope that carries the orientation lock,
 * background provider, device and a combined view factory. takeActivity and dropActivity attach
 * and detach an activity from the shared OrientationLock. inflateRootScreen passes the path
 * through a bootstrap context factory that finds or builds that scope. It then wraps the result in
 * a root PathContext and inflates the layout from there.
 */
package com.squareup.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.util.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shadow.flow.path.Path;
import shadow.flow.path.PathContext;
import shadow.flow.path.PathContextFactory;
import shadow.mortar.MortarScope;

/**
 * Owns the top level container MortarScope and inflates the root screen inside it.
 * <p/>
 * The scope provides the {@link OrientationLock}, container backgrounds, device and view factory.
 */
public class ContainerActivityDelegate {

    private static final String SCOPE_NAME = ContainerActivityDelegate.class.getName();

    private final Device device;
    private final ContainerBackgroundsProvider containerBackgrounds;
    private final ContainerViewFactory viewFactory;
    private final OrientationLock orientationLock;

    public ContainerActivityDelegate(Device device, ContainerBackgroundsProvider containerBackgrounds,
                                     ContainerViewFactory viewFactory,
                                     ContainerViewFactory... additionalViewFactories) {

        this.device = device;
        this.containerBackgrounds = containerBackgrounds;
        // One lock serves both purposes: activities attach to it through takeActivity, and views
        // reach it through the scope.
        this.orientationLock = new OrientationLock(device);

        List<ContainerViewFactory> viewFactories = new ArrayList<>();
        viewFactories.add(viewFactory);
        viewFactories.addAll(Arrays.asList(additionalViewFactories));

        // The primary factory comes first and the extras follow in argument order, which is the
        // order the compound factory receives them.
        this.viewFactory = new CompoundContainerViewFactory(viewFactories);
    }

    public void takeActivity(ContainerActivity containerActivity) {

        orientationLock.takeView(containerActivity);
    }

    public void dropActivity(ContainerActivity containerActivity) {

        orientationLock.dropView(containerActivity);
    }

    public View inflateRootScreen(Path path, Context baseContext, int rootScreenLayoutResId) {

        PathContextFactory contextFactory = makeBootstrapContextFactory();
        Context containerParent = Path.contextFactory(contextFactory).setUpContext(path, baseContext);

        PathContext rootContext = PathContext.root(containerParent);
        // Cloning the inflater into rootContext makes the inflated views use the container scope
        // chain for their contexts.
        LayoutInflater inflater = LayoutInflater.from(rootContext).cloneInContext(rootContext);

        // Inflated with no parent and not attached, so the caller must add the returned view to a
        // hierarchy.
        return inflater.inflate(rootScreenLayoutResId, null, false);
    }

    private PathContextFactory makeBootstrapContextFactory() {

        return new PathContextFactory() {
            @Override
            public Context setUpContext(Path path, Context parentContext) {

                MortarScope parentScope = MortarScope.getScope(parentContext);

                // The scope is looked up by name first, so later setUpContext calls reuse the
                // existing scope instead of registering the services again.
                MortarScope appScope = parentScope.findChild(SCOPE_NAME);
                if (appScope == null) {
                    MortarScope.Builder builder = parentScope.buildChild();

                    OrientationLock.addToScope(builder, orientationLock);
                    ContainerBackgroundsService.addToScope(builder, containerBackgrounds);
                    ContainerKt.addDeviceToScope(builder, device);
                    ContainerKt.addViewFactoryToScope(builder, viewFactory);

                    appScope = builder.build(SCOPE_NAME);
                }

                return appScope.createContext(parentContext);
            }

            @Override
            public void tearDownContext(Context context) {

                MortarScope appScope = MortarScope.getScope(context);
                // Destroys the scope reached from the given context, which is the shared container
                // scope for every context built from it.
                appScope.destroy();
            }
        };
    }

}
