/*
 * Maps a path class to the component created for it inside a Mortar scope. A path class carries
 * WithComponent, Responsive or FromFactory. Helper reads the first such annotation on the key's
 * class, turns it into a Factory, caches that factory per class and calls it with the parent scope
 * and key. WithComponent and Responsive create a child component of the named class, with
 * Responsive choosing the phone or tablet class from the device in the parent scope. Classes with
 * none of these annotations get a factory that returns null.
 */
package com.squareup.ui;

import com.squareup.container.ContainerTreeKey;
import com.squareup.dagger.Components;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

import shadow.flow.path.Path;
import shadow.mortar.MortarScope;

/**
 * By annotating your {@link Path} with this annotation,
 * creation of its component as a child of the parent scope is handled for you.
 *
 * @see Components
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface WithComponent {
  /**
   * Component class to create as a child of the parent scope.
   */
  Class<?> value();

  /**
   * Names a Factory class with a no-argument constructor, which may be non-public; Helper
   * instantiates it once per annotated path class.
   */
  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) @interface FromFactory {
    Class<? extends Factory> value();
  }

  @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) @interface Responsive {
    Class<?> phone();

    Class<?> tablet();
  }

  interface Factory {
    Object create(MortarScope parentScope, ContainerTreeKey key);
  }

  final class Helper {
    /**
     * Filled on first use of each key class; entries are never removed.
     */
    private static final Map<Class<? extends Path>, Factory> componentFactoryByPathClass
        = new LinkedHashMap<>();
    /**
     * Cached for unannotated classes so their annotations are scanned only once; it returns null
     * instead of a component.
     */
    private static final Factory NO_GRAPH_FACTORY = new Factory() {
      @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
        return null;
      }
    };

    /**
     * Caches a factory per key class and uses it
     * to produce the component for the given scope.
     * */
    public static Object createComponent(MortarScope parentScope, ContainerTreeKey key) {
      Class<? extends Path> keyClass = key.getClass();

      Factory componentFactory = componentFactoryByPathClass.get(keyClass);

      if (componentFactory == null) {
        // Only annotations declared on the class itself are read, not inherited ones, and the
        // first matching one in declared order wins.
        for (Annotation annotation : keyClass.getDeclaredAnnotations()) {
          if (annotation instanceof FromFactory) {
            FromFactory fromFactory = (FromFactory) annotation;
            try {
              Constructor<? extends Factory> cstr = fromFactory.value().getDeclaredConstructor();
              // Allows a private or package-private constructor to be called.
              cstr.setAccessible(true);
              componentFactory = cstr.newInstance();
            } catch (InstantiationException e) {
              throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
              throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
              throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
              // Unwraps the exception thrown by the constructor itself, so it becomes the cause
              // instead of the reflection wrapper.
              throw new RuntimeException(e.getCause());
            }
            break;
          } else if (annotation instanceof WithComponent) {
            WithComponent withComponent = (WithComponent) annotation;
            componentFactory = new WithComponentFactory(withComponent.value());
            break;
          } else if (annotation instanceof Responsive) {
            Responsive responsive = (Responsive) annotation;
            componentFactory = new WithComponentResponsiveFactory(responsive.phone(),
                responsive.tablet());
            break;
          }
        }
        if (componentFactory == null) {
          componentFactory = NO_GRAPH_FACTORY;
        }
        // The factory is cached before create runs, so a factory whose create throws stays cached
        // and is reused on the next call.
        componentFactoryByPathClass.put(keyClass, componentFactory);
      }

      return componentFactory.create(parentScope, key);
    }
  }

  /** Public but shouldn't be referenced directly. Use {@link WithComponent} instead. */
  final class WithComponentFactory implements Factory {
    private final Class<?> componentClass;

    WithComponentFactory(Class<?> componentClass) {
      this.componentClass = componentClass;
    }

    @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
      return Components.createChildComponent(parentScope, componentClass);
    }
  }

  final class WithComponentResponsiveFactory implements Factory {
    private final Class<?> phoneComponentClass;
    private final Class<?> tabletComponentClass;

    WithComponentResponsiveFactory(Class<?> phoneComponentClass, Class<?> tabletComponentClass) {
      this.phoneComponentClass = phoneComponentClass;
      this.tabletComponentClass = tabletComponentClass;
    }

    /**
     * Requires a DeviceComponent reachable from the parent scope. Phone or tablet is chosen on
     * every create call, not when the factory is built.
     */
    @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
      DeviceComponent deviceComponent =
          Components.componentInParent(parentScope, DeviceComponent.class);
      if (deviceComponent.device().isTablet()) {
        return Components.createChildComponent(parentScope, tabletComponentClass);
      } else {
        return Components.createChildComponent(parentScope, phoneComponentClass);
      }
    }
  }
}
