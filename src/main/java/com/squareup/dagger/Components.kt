package com.squareup.dagger

import android.content.Context
import android.view.View
import shadow.mortar.MortarScope
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds Dagger components and keeps them as Mortar scope services, so that code holding only a
 * context, a view or a scope finds the component it needs.
 *
 * A component is added to a scope under the name of every type it implements, and under a name
 * for every child component it can create; lookups then find the nearest scope, the given one or a
 * parent, that holds a fitting component.
 */
object Components {
  private const val TYPE_PREFIX = "dagger-component:"
  private const val CHILD_PREFIX = "dagger-component-factory:"

  private val childFactories = ConcurrentHashMap<ComponentBuilderKey, ComponentFactory>()

  /** Adds [component] to the scope that [builder] builds. */
  @JvmStatic fun addAsScopeService(
    builder: MortarScope.Builder,
    component: Any
  ) {
    for (type in typesOf(component.javaClass)) {
      builder.withService(TYPE_PREFIX + type.name, component)
    }
    for (method in component.javaClass.methods) {
      if (method.parameterCount == 0 && method.returnType.isInterface &&
          method.declaringClass != Any::class.java) {
        builder.withService(CHILD_PREFIX + method.returnType.name, component)
      }
    }
  }

  /** The component of type [type] in [scope] or its nearest parent that holds one. */
  @JvmStatic fun <T> component(
    scope: MortarScope,
    type: Class<T>
  ): T = type.cast(scope.getService<Any>(TYPE_PREFIX + type.name))

  @JvmStatic fun <T> component(
    context: Context,
    type: Class<T>
  ): T = component(MortarScope.getScope(context), type)

  @JvmStatic fun <T> component(
    view: View,
    type: Class<T>
  ): T = component(view.context, type)

  /** Like [component]; says at the call that the component is expected in a parent scope. */
  @JvmStatic fun <T> componentInParent(
    scope: MortarScope,
    type: Class<T>
  ): T = component(scope, type)

  @JvmStatic fun <T> componentInParent(
    context: Context,
    type: Class<T>
  ): T = component(context, type)

  /** Creates a [childType] component from the nearest component in [parentScope] that can. */
  @JvmStatic fun createChildComponent(
    parentScope: MortarScope,
    childType: Class<*>
  ): Any = createChildComponent(parentScope.getService<Any>(CHILD_PREFIX + childType.name), childType)

  /** Creates a [childType] component through the factory method of [parentComponent] for it. */
  @JvmStatic fun createChildComponent(
    parentComponent: Any,
    childType: Class<*>
  ): Any {
    val key = ComponentBuilderKey(parentComponent.javaClass, childType)
    val factory = childFactories.getOrPut(key) {
      val method = parentComponent.javaClass.methods.firstOrNull {
        it.parameterCount == 0 && it.returnType == childType
      } ?: throw IllegalArgumentException(
          "${parentComponent.javaClass.name} has no method that creates ${childType.name}"
      )
      // A generated component is a private class; its public method is reached through it.
      method.isAccessible = true
      SubcomponentFactory(method)
    }
    return factory.create(parentComponent)
  }

  /**
   * Builds a root component of [componentType] through its generated `Dagger` class, handing each
   * of [modules] to the builder method that takes it.
   */
  @JvmStatic fun <T> createComponent(
    componentType: Class<T>,
    modules: List<*>
  ): T {
    val generated = Class.forName(generatedName(componentType))
    val builder = generated.getMethod("builder").invoke(null)
    for (module in modules) {
      val setter = builder.javaClass.methods.firstOrNull {
        it.parameterCount == 1 && module != null &&
            it.parameterTypes[0].isAssignableFrom(module.javaClass) &&
            !Modifier.isStatic(it.modifiers)
      } ?: throw IllegalArgumentException(
          "${builder.javaClass.name} takes no ${module?.javaClass?.name}"
      )
      setter.invoke(builder, module)
    }
    return componentType.cast(builder.javaClass.getMethod("build").invoke(builder))
  }

  /** Dagger names the component a.b.Outer.Inner's class a.b.DaggerOuter_Inner. */
  private fun generatedName(componentType: Class<*>): String {
    val names = generateSequence(componentType) { it.enclosingClass }.map { it.simpleName }
        .toList().reversed()
    return componentType.`package`.name + ".Dagger" + names.joinToString("_")
  }

  private fun typesOf(type: Class<*>): Set<Class<*>> {
    val types = LinkedHashSet<Class<*>>()
    fun collect(t: Class<*>?) {
      if (t == null || !types.add(t)) return
      collect(t.superclass)
      t.interfaces.forEach { collect(it) }
    }
    collect(type)
    return types
  }
}
