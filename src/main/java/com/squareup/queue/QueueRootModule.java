/*
 * Dagger module that builds the shared task queues, their converters and the preference-backed
 * settings they use. A single Gson-based task converter, wrapped in RegisterConverter with a
 * corrupt-task placeholder and a recorder, feeds both the store-and-forward payment converter and
 * the RetrofitQueueFactory. That factory opens the cross-session queue from the file
 * "logged-out-queue" under the injected directory. Once the queue is set up, each task added to it
 * asks QueueServiceStarter to start the queue service. The remaining providers expose values
 * stored in SharedPreferences, and the nested Component lists the classes injected from the
 * application component.
 */
package com.squareup.queue;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.RegisterConverter;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.dagger.Components;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.offline.StoreAndForwardTask;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueueFactory;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitQueueFactory;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.settings.IntegerLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.LongLocalSetting;
import com.squareup.settings.MapPreferenceAdapter;
import com.squareup.settings.StringLocalSetting;
import com.squareup.thread.FileThread;
import com.squareup.thread.Main;

import dagger.Provides;

import io.reactivex.Scheduler;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.ObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;
import shadow.com.squareup.tape.TaskInjector;

@dagger.Module
public abstract class QueueRootModule {
  /**
   * Builds a new converter on each call, since the method has no scope annotation. The Gson
   * converter does the encoding, and RegisterConverter also receives the helper's corrupt-task
   * placeholder and the recorder for corrupt-queue bookkeeping.
   */
  @Provides static FileObjectQueue.Converter<RetrofitTask> provideQueueConverter(Gson gson,
      CorruptQueueHelper helper, CorruptQueueRecorder corruptQueueRecorder) {
    QueueGsonConverter queueGsonConverter = new QueueGsonConverter<>(gson);

    return new RegisterConverter<>(queueGsonConverter, helper.corruptRetrofitTaskPlaceholder(),
        corruptQueueRecorder);
  }

  /**
   * Converter for the raw enqueued-payment records kept by the store-and-forward queue. Like the
   * others here it is unscoped, so each injection gets its own instance.
   */
  @Provides static SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes> provideSerializedConverter() {
    return new SerializedConverter<>();
  }

  /**
   * Combines the task converter with the payment-bytes converter. Within this module, the
   * Preference<Long> it receives comes from provideLastEmptyStoredPaymentLoggedAt.
   */
  @Provides static StoreAndForwardPaymentTaskConverter provideStoreAndForwardPaymentTaskConverter(
      FileObjectQueue.Converter<RetrofitTask> taskConverter,
      SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes> storeAndForwardConverter,
      Preference<Long> preference, CorruptQueueHelper corruptQueueHelper,
      CorruptQueueRecorder corruptQueueRecorder) {
    return new StoreAndForwardPaymentTaskConverter(taskConverter, storeAndForwardConverter,
        preference, corruptQueueHelper, corruptQueueRecorder);
  }

  /**
   * Puts the redundant stored-payments factory behind a QueueCache, so callers reach
   * stored-payment queues through the cache.
   */
  @Provides static QueueCache<StoredPaymentsQueue> provideStoredPaymentsQueueCache(
      RedundantStoredPaymentsQueueFactory storedPaymentsQueueFactory) {
    return new QueueCache<>(storedPaymentsQueueFactory);
  }

  /**
   * Takes no Dagger parameters. Instead it fetches the application-level component from the app
   * context, typed as the nested Component interface, and gives it to the injector so tasks read
   * back from the queue can be injected.
   */
  @Provides static TaskInjector<RetrofitTask> provideLoggedOutTaskInjector() {
    Component applicationComponent =
        Components.component(AppContextWrapper.appContext(), Component.class);
    return new RetrofitTaskInjector(applicationComponent);
  }

  @Provides static RetrofitQueueFactory provideLoggedOutRetrofitQueueFactory(
      TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> converter) {
    return new RetrofitQueueFactory(taskInjector, converter);
  }

  /**
   * Opens the queue file inside the injected directory, wires the listener, and only then hands
   * the queue out. The order matters: the listener must be attached before the flag is cleared.
   */
  @Provides static RetrofitQueue provideCrossSessionStoreAndForwardTasksQueue(File dir,
      RetrofitQueueFactory factory, QueueServiceStarter queueServiceStarter) {
    RetrofitQueue crossSessionRetrofitQueue =
        factory.open(new File(dir, "logged-out-queue"));

    // Make sure we don't get spurious onAdd events while loading the queue the first time.
    final AtomicBoolean ignoreEvents = new AtomicBoolean(true);
    // Only additions matter here. Each addition made after setup triggers a service start with a
    // fixed reason string.
    crossSessionRetrofitQueue.setListener(new ObjectQueue.Listener<RetrofitTask>() {
      @Override public void onAdd(ObjectQueue<RetrofitTask> retrofitTaskObjectQueue,
          RetrofitTask retrofitTask) {
        if (!ignoreEvents.get()) {
          queueServiceStarter.start("Task added to logged out queue");
        }
      }

      // Removals are ignored, so draining the queue never starts or stops anything.
      @Override public void onRemove(ObjectQueue<RetrofitTask> retrofitTaskObjectQueue) {
      }

    });
    // Cleared only after setListener returns. Any onAdd calls made while the listener is being
    // attached are therefore ignored, and only later additions start the service.
    ignoreEvents.set(false);

    return crossSessionRetrofitQueue;
  }

  /**
   * The watcher's state is kept across restarts under three keys. The last task and its repeat
   * count use plain SharedPreferences settings, while the retry flag is an Rx preference that
   * defaults to false when it has never been written.
   */
  @Provides static TaskWatcher provideLoggedOutTaskWatcher(@Main Scheduler mainScheduler,
      OhSnapLogger ohSnapLogger, SharedPreferences sharedPreferences,
      RxSharedPreferences rxSharedPreferences, Gson gson, ConnectivityMonitor connectivityMonitor,
      @FileThread Scheduler fileThreadScheduler) {
    LocalSetting<String> last = new StringLocalSetting(sharedPreferences, "last-task");
    LocalSetting<Integer> lastRepeatedCount = new IntegerLocalSetting(sharedPreferences,
        "last-task-repeated-count");
    Preference<Boolean> lastRetry = rxSharedPreferences.getBoolean("last-task-requires-retry", false);

    return new TaskWatcher(mainScheduler, ohSnapLogger, last, lastRepeatedCount, lastRetry, gson,
        connectivityMonitor, fileThreadScheduler);
  }

  /**
   * Returns 0 until a value has been stored, so consumers see 0 as the "never logged" timestamp.
   */
  @Provides static Preference<Long> provideLastEmptyStoredPaymentLoggedAt(
      RxSharedPreferences rxSharedPreferences) {
    return rxSharedPreferences.getLong("last-empty-stored-payment-logged-at", 0L);
  }

  @Provides static LocalSetting<Long> provideLastQueueServiceStart(
      SharedPreferences sharedPreferences) {
    // Stored under its own key. The generated factory in this package delegates here and rejects a
    // null result.
    return new LongLocalSetting(sharedPreferences, "last-queue-service-start");
  }

  /**
   * The whole map is saved as a single Gson-encoded preference. When nothing has been stored yet,
   * reads return an immutable empty map.
   */
  @Provides static Preference<Map<String, Boolean>> provideCorruptQueuePreference(
      RxSharedPreferences rxSharedPreferences, Gson gson) {
    MapPreferenceAdapter<String, Boolean> superMapPreferenceAdapter = new MapPreferenceAdapter<>(gson);
    return rxSharedPreferences.getObject("users-with-corrupt-queue-files",
        Collections.<String, Boolean>emptyMap(), superMapPreferenceAdapter);
  }

  /**
   * These injection targets are served from the application-level component.
   * provideLoggedOutTaskInjector looks that component up with this interface as its type.
   */
  public interface Component {
    void inject(QueueService.BootReceiver bootReceiver);
    void inject(QueueService queueService);
    void inject(StoreAndForwardTask storeAndForwardTask);
  }
}
