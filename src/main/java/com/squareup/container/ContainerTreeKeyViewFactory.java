/*
 * Renders container keys as views or dialogs. canRender accepts layout screens, wide-tablet
 * screens and dialog screens. viewForKey picks a layout id for the device, inflates it without
 * attaching, and binds a coordinator when the screen scope offers the coordinator service.
 * dialogForKey reads the key class's DialogScreen or DialogCardScreen annotation and instantiates
 * the DialogFactory class it names by reflection. The result is cached per key class in a static
 * map, so the annotation is read once per class.
 */
package com.squareup.container;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.container.layer.DialogCardScreen;
import com.squareup.container.layer.DialogScreen;
import com.squareup.util.Device;
import com.squareup.util.Preconditions;

import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.com.squareup.coordinators.Coordinators;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.mortar.MortarScope;

public class ContainerTreeKeyViewFactory implements ContainerViewFactory {

  /**
   * Sentinel cached for classes without a dialog annotation, so they are not scanned again;
   * getDialogFactory maps it to null, so create is never reached.
   */
  private static final DialogFactory NO_DIALOG_FACTORY = context -> {
    throw new UnsupportedOperationException("Should never be called");
  };

  /**
   * Static and keyed by runtime class, so every instance of one key class shares a single factory
   * instance.
   */
  private static final Map<Class, DialogFactory> dialogFactoryByPathClass = new LinkedHashMap<>();

  @Override public boolean canRender(Object path) {
    return path instanceof LayoutScreen
        || path instanceof HasWideTabletLayout
        || ContainerTreeKey.isDialogScreen(path);
  }

  @Override public View viewForKey(
      Object path,
      Context context,
      ViewGroup containerView) {
    int layout = getLayoutId(ContainerKt.getDevice(context), path);

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater = inflater.cloneInContext(context);

    // Passing false uses the container for layout params only; the caller adds the view to the
    // container.
    View newChild = inflater.inflate(layout, containerView, false);

    MortarScope screenScope = MortarScope.getScope(context);
    // Without this service the view is returned unbound.
    if (screenScope.hasService(ContainerTreeKey.COORDINATOR_SERVICE_NAME)) {
      Coordinators.bind(newChild,
          (CoordinatorProvider) screenScope.getService(ContainerTreeKey.COORDINATOR_SERVICE_NAME));
    }

    return newChild;
  }

  @Override public Single<? extends Dialog> dialogForKey(Object path, Context context) {
    // A key whose class has no dialog annotation gets null from getDialogFactory, so this throws
    // instead of building a dialog.
    return Preconditions.nonNull(getDialogFactory(path), "getDialogFactory").create(context);
  }

  private static int getLayoutId(Device device, Object path) {
    // The wide layout is used only on landscape long tablets. For example, a key implementing both
    // interfaces on a phone gets screenLayout(). A key implementing only HasWideTabletLayout on a
    // phone reaches the exception.
    if (device.isLandscapeLongTablet() && path instanceof HasWideTabletLayout) {
      return ((HasWideTabletLayout) path).wideTabletLayout();
    } else if (path instanceof LayoutScreen) {
      return ((LayoutScreen) path).screenLayout();
    } else {
      throw new IllegalArgumentException(
          String.format("@%s must implement %s or %s.", path.getClass().getName(),
              LayoutScreen.class.getSimpleName(),
              HasWideTabletLayout.class.getSimpleName()));
    }
  }

  @SuppressWarnings("unchecked")
  static DialogFactory getDialogFactory(Object path) {
    Class pathClass = Preconditions.nonNull(path, "path").getClass();
    DialogFactory factory = dialogFactoryByPathClass.get(pathClass);
    if (factory == null) {
      Annotation screen = getDialogAnnotation(path);
      // The sentinel is cached too, so a class with no annotation is not scanned again.
      factory = screen == null ? NO_DIALOG_FACTORY : getDialogFactoryFromAnnotation(screen);
      dialogFactoryByPathClass.put(pathClass, factory);
    }
    if (factory == NO_DIALOG_FACTORY) {
      return null;
    } else {
      return factory;
    }
  }

  private static Annotation getDialogAnnotation(Object path) {
    DialogScreen dialogScreen = path.getClass().getAnnotation(DialogScreen.class);
    DialogCardScreen dialogCardScreen = path.getClass().getAnnotation(DialogCardScreen.class);

    // Passes unless both annotations are present; no annotation yields null.
    Preconditions.checkState(!(dialogScreen != null && dialogCardScreen != null),
        "Expected at most one dialog annotation on %s, found %s, %s", path, dialogScreen,
        dialogCardScreen);

    // After the check at most one is non-null, so this returns whichever is present, or null.
    return dialogScreen != null ? dialogScreen : dialogCardScreen;
  }

  @SuppressWarnings("unchecked")
  private static DialogFactory getDialogFactoryFromAnnotation(Annotation a) {
    try {
      // Reads the annotation's value() element reflectively and expects it to hold a DialogFactory
      // class. newInstance needs an accessible no-argument constructor. Any reflective failure is
      // rethrown unchecked via Exceptions.propagate.
      Method valueMethod =
          Preconditions.nonNull(a.getClass().getDeclaredMethod("value"), "value() method");
      return ((Class<? extends DialogFactory>) valueMethod.invoke(a)).newInstance();
    } catch (Exception e) {
      throw Exceptions.propagate(e);
    }
  }
}
