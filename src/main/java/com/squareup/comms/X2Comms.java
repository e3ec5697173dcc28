package com.squareup.comms;

import com.squareup.util.Throwables;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import shadow.com.squareup.wire.Message;

/**
 * Utilities for creating and using remote proxy instances of dual-sided interfaces.
 *
 * <p>If an interface has the following:
 *
 * <ul>
 *   <li>All methods have a single parameter
 *   <li>All methods accept a unique subtype of {@link Message}.
 * </ul>
 *
 * Then the interface can be used to communicate across a comms bus via the following APIs
 *
 * <ul>
 *   <li>Use {@link #createRemoteBran} to create a proxy of a Bran interface whose calls are
 *       posted over the comms bus, and use {@link #dispatchMessage} to deliver received
 *       messages to a local Bran.
 *   <li>Use {@link #createRemoteHodor} to create a proxy of a Hodor interface whose calls are
 *       posted over the comms bus, and use {@link #dispatchMessage} to deliver received
 *       messages to a local Hodor.
 * </ul>
 *
 */
public final class X2Comms {
  private X2Comms() {}

  /** Create a remote instance of {@link Bran}. */
  public static Bran createRemoteBran(MessagePoster poster) {
    return createRemote(Bran.class, poster);
  }

  /** Create a remote instance of {@link Hodor}. */
  public static Hodor createRemoteHodor(MessagePoster poster) {
    return createRemote(Hodor.class, poster);
  }

  /**
   * Dispatch a message to a {@link Bran} instance.
   *
   * <p>Returns true if the supplied message was a message which was supported by the supplied
   * {@link Bran} instance.
   */
  public static boolean dispatchMessage(Bran bran, Message message) {
    return doDispatch(Bran.class, bran, message);
  }

  /**
   * Dispatch a message to a {@link Hodor} instance.
   *
   * <p>Returns true if the supplied message was a message which was supported by the supplied
   * {@link Hodor} instance.
   */
  public static boolean dispatchMessage(Hodor hodor, Message message) {
    return doDispatch(Hodor.class, hodor, message);
  }

  // -------- private api below here ---------

  /**
   * Create a remote instance of the supplied interface.
   *
   * Throws {@link IllegalArgumentException} if the supplied type does not
   * follow the rules for supporting remote instances.
   */
  static <T> T createRemote(final Class<T> clazz, final MessagePoster poster) {
    // Validate interface
    Set<Class<? extends Message>> messageTypes = new HashSet<>();
    // getDeclaredMethods leaves out inherited methods, so only methods declared on clazz are
    // checked.
    Method[] methods = clazz.getDeclaredMethods();
    for (Method m: methods) {
      Class<?>[] parameters = m.getParameterTypes();
      if (parameters.length == 0) {
        throw new IllegalArgumentException("Method has no params: " + m);
      }
      if (parameters.length > 1) {
        throw new IllegalArgumentException("Method has too many params: " + m);
      }
      if (!Message.class.isAssignableFrom(parameters[0])) {
        throw new IllegalArgumentException("Method param is not a Message: " + m);
      }
      // Each message type may appear only once, so a received message maps to exactly one method.
      if (messageTypes.contains(parameters[0])) {
        throw new IllegalArgumentException(
            "Method param type is not unique in interface: " + parameters[0]);
      }
      messageTypes.add((Class<? extends Message>) parameters[0]);
    }

    // Return remote dispatch instance
    return clazz.cast(Proxy.newProxyInstance(
        clazz.getClassLoader(),
        new Class[] { clazz },
        new InvocationHandler() {
          @Override public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            // Invoke
            Class<?> declaringClazz = method.getDeclaringClass();
            // Interface calls with one Message argument are posted, and the proxy returns null, so
            // such methods should return void.
            if (declaringClazz == clazz
                && args != null && args.length == 1 && args[0] instanceof Message) {
              poster.post((Message) args[0]);
              return null;
            }

            // Methods of Object
            if (method.getDeclaringClass() == Object.class) {
              if ("equals".equals(method.getName())) {
                // The proxy uses identity for equals and hashCode, so two proxies are never equal.
                return o == args[0];
              } else if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(o);
              } else if ("toString".equals(method.getName())) {
                return "ProxyOf(" + clazz.getName() + ")@"
                    + Integer.toHexString(System.identityHashCode(o));
              }
            }

            // We should never hit this.
            throw new IllegalStateException("Unexpected method: " + method);
          }
        }));
  }

  /**
   * Inspects the supplied class to find a method which takes a parameter which is
   * the same class as the passed in message. If exactly one is found it is invoked.
   *
   * <p>Returns true if the message was consumed.
   *
   * <p>Returns false if the invoked method throws UnsupportedMessageException; any other
   * exception it throws is propagated.
   *
   * <p>Throws if no method matches, or if there are two methods whose param is the same
   * Message class.
   */
  static <T> boolean doDispatch(final Class<T> clazz, T target, Message message) {
    // Find the method that matches this message via linear search.
    Method targetMethod = null;
    // getMethods includes inherited public methods, unlike the check in createRemote.
    for (Method method: clazz.getMethods()) {
      Class<?>[] parameters = method.getParameterTypes();
      // Needs an exact class match; a subclass of the parameter type does not match.
      if (parameters.length != 1 || !parameters[0].equals(message.getClass())) {
        continue;
      }
      if (targetMethod != null) {
        throw new IllegalArgumentException(
            String.format("%s has two methods matching message: %s", clazz, message));
      }
      targetMethod = method;
    }

    if (targetMethod == null) {
      throw new IllegalArgumentException("Method not found for message: " + message);
    }

    try {
      targetMethod.invoke(target, message);
      return true;
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Failed to invoke handler for message: " + message, e);
    } catch (InvocationTargetException itex) {
      // A handler signals that it does not accept a message by throwing
      // UnsupportedMessageException, which gives false. Any other exception is rethrown without
      // its reflection wrapper.
      if (itex.getTargetException() instanceof UnsupportedMessageException) {
        return false;
      }
      throw Throwables.propagate(itex.getTargetException());
    }
  }
}
