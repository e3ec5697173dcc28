/*
 * Base for navigation keys that form a tree. Each key names its parent, and build walks those
 * parents up to a private root marker, so the Flow path lists the key's ancestors from the root
 * down to the key. Equality and hashing depend only on the exact class and getName. buildScope
 * publishes the key, plus its coordinator and scope-registering roles, as services of a child
 * Mortar scope. Saved view state is written to a Parcel before subclass data, and PathCreator
 * reads it back in the same order.
 */
package com.squareup.container;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.squareup.container.layer.DialogCardScreen;
import com.squareup.container.layer.DialogScreen;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.flow.path.Path;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Represents a node in a tree-structured navigation history.
 */
public abstract class ContainerTreeKey extends Path
                                               implements TreeKeyLike {

    /** Contributed to all paths, so a View can locate its containing scope. */
    public static final String SERVICE_NAME = ContainerTreeKey.class.getName();

    /** For Views that want to participate in Coordinator-land */
    static final String COORDINATOR_SERVICE_NAME = CoordinatorProvider.class.getName();

    /**
     * A marker compared by identity. Every parent chain must end at a key whose getParentKey
     * returns it, which is the default behavior.
     */
    private static final Object TREE_ROOT = new Object();

    /**
     * Returns the key registered in the given scope.
     */
    public static <T extends ContainerTreeKey> T get(MortarScope scope) {

        //noinspection ResourceType
        return (T) scope.getService(SERVICE_NAME);
    }

    public static boolean hasKey(MortarScope scope) {

        //noinspection ResourceType
        return scope.hasService(SERVICE_NAME);
    }

    public static boolean isDialogScreen(Object screen) {

        // A screen counts as a dialog if either of the two annotations is present.
        return Objects.isAnnotated(screen, DialogScreen.class)
                || Objects.isAnnotated(screen, DialogCardScreen.class);
    }

    private static void buildTreePath(TreeKeyLike treeKey, Path.Builder pathBuilder) {

        // The recursion reaches the root before appending, so elements come out root first. For C
        // with parent B and B with parent A, the order is A, B, C. A parent that is neither a
        // TreeKeyLike nor the marker, null included, raises an AssertionError.
        Object parent = treeKey.getParentKey();
        if (parent instanceof TreeKeyLike) {
            buildTreePath((TreeKeyLike) parent, pathBuilder);
        } else if (parent != TREE_ROOT) {
            throw new AssertionError(
                    String.format("All paths should lead to TREE_ROOT. %s doesn't", treeKey));
        }
        // Each TreeKeyLike in the chain is cast to Path, so every ancestor must also be a Path.
        pathBuilder.append((Path) treeKey);
    }

    private SparseArray<Parcelable> viewState;

    public ContainerTreeKey() {

        // Construction is rejected for subclasses that can neither be written to a Parcel nor
        // state whether they persist.
        Preconditions.checkState(this instanceof Parcelable || this instanceof MaybePersistent,
                "%s must implement either Parcelable or MaybePersistent", this.getClass());
    }

    /**
     * Name that identifies this key; used for equality and hashing.
     */
    public String getName() {

        return getClass().getName();
    }

    /** @deprecated Infer from flow history instead. */
    @Deprecated
    public final boolean isAppRoot() {

        // Compares against the second element of the path. With fewer than two elements, get(1)
        // throws IndexOutOfBoundsException.
        return equals(elements().get(1));
    }

    public List<Path> getElements() {

        return elements();
    }

    @Override
    public final void build(Path.Builder pathBuilder) {

        super.build(pathBuilder);
        // The base class builds first, so whatever it appends comes before the chain of tree keys.
        buildTreePath(this, pathBuilder);
    }

    /**
     * Returns a TREE_ROOT, allowing full flexibility in tree construction by not having
     * to pre-define any higher-level interface.
     */
    @Override
    public Object getParentKey() {

        return TREE_ROOT;
    }

    public MortarScope.Builder buildScope(MortarScope parentScope) {

        MortarScope.Builder builder = parentScope
                .buildChild()
                .withService(SERVICE_NAME, this);

        if (this instanceof CoordinatorProvider) {
            builder
                    .withService(COORDINATOR_SERVICE_NAME, this);
        }
        if (this instanceof RegistersInScope) {
            // The service name includes the key class, so registrars of different classes do not
            // collide. Mortar calls onEnterScope when the scope is built, and that call runs
            // register.
            builder.withService(String.format("%s-registers-in-scope", getClass().getName()),
                    new Scoped() {
                        @Override
                        public void onEnterScope(MortarScope scope) {

                            ((RegistersInScope) ContainerTreeKey.this).register(scope);
                        }

                        @Override
                        public void onExitScope() {

                        }
                    }
            );
        }

        return builder;
    }

    /**
     * Keys are equal when they are of the same class and have the same name.
     */
    @Override
    public final boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        // Classes must match exactly, so a subclass and its parent with the same name are not
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ContainerTreeKey path = (ContainerTreeKey) o;

        // Two instances with equal names are equal even if their other fields differ, and hashCode
        // agrees because it also uses only the name.
        return getName().equals(path.getName());
    }

    @Override
    public final int hashCode() {

        return getName().hashCode();
    }

    @Override
    public String toString() {

        return getName();
    }

    public int describeContents() {

        return 0;
    }

    /**
     * Writes the view state, then delegates to {@link #doWriteToParcel}.
     */
    public void writeToParcel(Parcel dest, int flags ) {

        // View state goes first. PathCreator reads it before doCreateFromParcel, so subclasses
        // must write their own fields after it.
        dest.writeSparseArray((SparseArray) viewState);
        doWriteToParcel(dest, flags);
    }

    /**
     * Hook for subclasses to write their own state.
     */
    protected void doWriteToParcel(Parcel dest, int flags) {

    }

    /**
     * @return The first element in this key's path of the given type, or null.
     */
    public <T> T elementOfType(Class<T> type) {

        // Elements are searched from the root down, so a matching ancestor is returned before this
        // key.
        for (Path e : elements()) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }

        return null;
    }

    /** This object, or a {@link TreeKeyLike} parent, is of the given type. */
    public boolean isInScopeOf(Class<?> clazz) {

        return elementOfType(clazz) != null;
    }

    public boolean isInScopeOf(Class<?>... classes) {

        // True if any element matches any of the given classes; with no classes it returns false.
        for (Object path : getElements()) {
            for (Class<?> clazz : classes) {
                if (clazz.isInstance(path)) {
                    return true;
                }
            }
        }

        return false;
    }

    public <T extends ContainerTreeKey> void assertInScopeOf(Class<T> screenClass) {

        if (!isInScopeOf(screenClass)) {
            throw new AssertionError(String.format("Unexpected screen. Found %s but needed %s",
                    getClass().getName(), screenClass.getName()));
        }
    }

    public void assertInScopeOf(Class<?>... classes) {

        if (!isInScopeOf(classes)) {
            throw new AssertionError(String.format("Unexpected screen. Found %s but needed one of %s",
                    getClass().getName(), Arrays.asList(classes).toString()));
        }
    }

    public <T extends ContainerTreeKey> void assertNotInScopeOf(Class<T> screenClass) {

        if (isInScopeOf(screenClass)) {
            throw new AssertionError(String.format("Unexpected screen. Already on %s",
                    getClass().getName()));
        }
    }

    public boolean anyElementsNotPersistent() {

        for (Path path : elements()) {
            // Elements that do not implement MaybePersistent count as persistent.
            if (path instanceof MaybePersistent && !((MaybePersistent) path).isPersistent()) {
                return true;
            }
        }

        return false;
    }

    /** @deprecated this should only be set by internal consumers. */
    @Deprecated
    public void setViewState(SparseArray<Parcelable> viewState) {

        this.viewState = viewState;
    }

    /** @deprecated this should only be set by internal consumers. */
    @Deprecated
    public SparseArray<Parcelable> getViewState() {

        return viewState;
    }

    public Path asPath() {

        return this;
    }

    /**
     * Creator that restores the view state before delegating to {@link #doCreateFromParcel}.
     */
    public static abstract class PathCreator<T extends ContainerTreeKey> implements Parcelable.Creator<T> {

        @Override
        public final T createFromParcel(Parcel source) {

            SparseArray<Parcelable> viewState = source.readSparseArray(getClassLoader());
            T pathKey = doCreateFromParcel(source);
            // With forSingleton the same instance is returned every time, so each restore replaces
            // that shared instance's view state.
            pathKey.setViewState(viewState);
            return pathKey;
        }

        protected abstract T doCreateFromParcel(Parcel source);

        protected ClassLoader getClassLoader() {

            return ContainerTreeKey.class.getClassLoader();
        }

        /**
         * Creator that always returns the given instance.
         */
        public static <T extends ContainerTreeKey> PathCreator<T> forSingleton(final T instance) {

            return new PathCreator<T>() {
                @Override
                protected T doCreateFromParcel(Parcel source) {

                    return instance;
                }

                @Override
                public T[] newArray(int size) {

                    // The array element type is the runtime class of the singleton instance.
                    return (T[]) Array.newInstance(instance.getClass(), size);
                }
            };
        }

        public static <T extends ContainerTreeKey> PathCreator<T> fromParcel(final ParcelFunc<T> pf) {

            return new ParceledPathCreator<>(pf);
        }

        public interface ParcelFunc<T> {

            T invoke(Parcel source);
        }

        private static class ParceledPathCreator<T extends ContainerTreeKey> extends PathCreator<T> {

            private final ParcelFunc<T> parcel;
            private final Class<T> parceledType;

            private ParceledPathCreator(ParcelFunc<T> parcel) {

                this.parcel = parcel;

                try {
                    // The array type for newArray is the declared return type of invoke(Parcel) on
                    // the ParcelFunc's class. If that method is missing, the exception is rethrown
                    // unchecked.
                    Class<?> aClass = parcel.getClass().getMethod("invoke", Parcel.class).getReturnType();
                    this.parceledType = (Class<T>) aClass;
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            protected T doCreateFromParcel(Parcel source) {

                return this.parcel.invoke(source);
            }

            @Override
            public T[] newArray(int size) {

                return (T[]) Array.newInstance(this.parceledType, size);
            }
        }
    }
}
