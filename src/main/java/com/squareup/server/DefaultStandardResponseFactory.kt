/*
 * Builds StandardResponse subclasses through reflection, passing a DefaultFactory as their only
 * constructor argument. Callers first look up a constructor with findConstructor. If one is found,
 * they pass it to create along with the Retrofit pieces.
 */
package com.squareup.server

import com.squareup.receiving.StandardReceiver
import io.reactivex.Scheduler
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import shadow.retrofit2.Call
import shadow.retrofit2.CallAdapter
import shadow.retrofit2.Retrofit

object DefaultStandardResponseFactory {
  /**
   * Returns null when the class itself is not public, or when no declared constructor is public
   * and takes exactly one StandardResponse.Factory parameter. When several constructors match, the
   * first one found wins.
   */
  fun <T : Any, S : StandardResponse<T>> Class<S>.findConstructor(): Constructor<S>? {
    if (!Modifier.isPublic(modifiers)) {
      return null
    }
    var constructor: Constructor<S>? = null
    for (c in declaredConstructors) {
      @Suppress("UNCHECKED_CAST")
      val tempConstructor = c as Constructor<S>
      // The identity check requires the parameter type to be exactly StandardResponse.Factory, so
      // a subtype parameter is rejected.
      if (tempConstructor.parameterTypes.size == 1 &&
          Modifier.isPublic(tempConstructor.modifiers) &&
          tempConstructor.parameterTypes[0] === StandardResponse.Factory::class.java
      ) {
        constructor = tempConstructor
        break
      }
    }
    return constructor
  }

  fun <T : Any, S : StandardResponse<T>> create(
    constructor: Constructor<S>,
    standardReceiver: StandardReceiver,
    mainScheduler: Scheduler,
    rxCallAdapter: CallAdapter<T, Any>,
    networkResponseType: Type,
    retrofit: Retrofit,
    annotations: Array<Annotation>,
    call: Call<T>
  ): S {
    return constructor.newInstance(
        DefaultFactory(
            standardReceiver = standardReceiver,
            mainScheduler = mainScheduler,
            rxCallAdapter = rxCallAdapter,
            networkResponseType = networkResponseType,
            retrofit = retrofit,
            annotations = annotations,
            call = call
        )
    )
  }
}
