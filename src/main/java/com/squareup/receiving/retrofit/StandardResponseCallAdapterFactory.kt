/*
 * Builds Retrofit call adapters for return types that are StandardResponse subclasses. get
 * declines other types, needs a constructor that DefaultStandardResponseFactory can find, and
 * resolves the inner response type through the StandardResponseHelper superclass walk. Each
 * adapted call gets a fresh RxJava2 call adapter bound to the RPC scheduler. That adapter is
 * handed, along with the receiver and the main scheduler, to
 * DefaultStandardResponseFactory.create.
 */
package com.squareup.receiving.retrofit

import com.squareup.receiving.StandardReceiver
import com.squareup.server.DefaultStandardResponseFactory
import com.squareup.server.StandardResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import shadow.retrofit2.Call
import shadow.retrofit2.CallAdapter
import shadow.retrofit2.Retrofit
import shadow.retrofit2.adapter.rxjava2.RxJava2CallAdapterExposer

/**
 * Creates [CallAdapter]s for [StandardResponse] return types. The call itself is run through an
 * RxJava2 call adapter on [rpcScheduler].
 */
class StandardResponseCallAdapterFactory(
  private val rpcScheduler: Scheduler,
  private val mainScheduler: Scheduler,
  private val standardReceiver: StandardReceiver
) : CallAdapter.Factory(), StandardResponseHelper {
  override fun get(
    returnType: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): CallAdapter<*, StandardResponse<*>>? {
    // Null lets Retrofit try other factories, but an abstract StandardResponse type throws
    // instead.
    if (!isExpectedType(returnType)) return null

    val factory = DefaultStandardResponseFactory
    // A missing constructor makes get throw, so the error appears when the adapter is created
    // rather than when a call is adapted.
    @Suppress("UNCHECKED_CAST")
    val constructor = with(factory) {
      (returnType.getRawTypeHelper() as Class<StandardResponse<Any>>).findConstructor()
    }
        ?: fail(
            "$returnType requires a public constructor with " +
                "${StandardResponse.Factory::class.java} as its only argument.")
    // For a subclass without type arguments, this walks up the superclasses until it finds a
    // parameterized one.
    val responseType = findResponseType(returnType)

    return object : CallAdapter<Any, StandardResponse<*>> {
      override fun responseType() = returnType

      override fun adapt(call: Call<Any>): StandardResponse<*> {
        @Suppress("UNCHECKED_CAST")
        val callAdapter: CallAdapter<Any, Any> =
            RxJava2CallAdapterExposer.createCallAdapter(
                responseType,
                rpcScheduler,
                false,
                false,
                true,
                false,
                true,
                false,
                false
            ) as CallAdapter<Any, Any>

        return DefaultStandardResponseFactory.create(
          constructor,
          standardReceiver,
          mainScheduler,
          callAdapter,
          responseType,
          retrofit,
          annotations,
          call)
      }
    }
  }

  override fun Type.getRawTypeHelper(): Class<*> {
    return getRawType(this)
  }

  override fun ParameterizedType.getParameterUpperBound() = getParameterUpperBound(0, this)
}
