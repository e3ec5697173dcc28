package shadow.retrofit2.adapter.rxjava2;

import io.reactivex.Scheduler;
import java.lang.reflect.Type;
import shadow.retrofit2.CallAdapter;

/**
 * Builds the RxJava 2 call adapter directly, for a response type that another adapter factory has
 * worked out; its constructor is package-private, hence this class in its package.
 */
public final class RxJava2CallAdapterExposer {
  private RxJava2CallAdapterExposer() {
  }

  public static CallAdapter<?, ?> createCallAdapter(Type responseType, Scheduler scheduler,
      boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle,
      boolean isMaybe, boolean isCompletable) {
    return new RxJava2CallAdapter<>(responseType, scheduler, isAsync, isResult, isBody, isFlowable,
        isSingle, isMaybe, isCompletable);
  }
}
