/*
 * Wraps a stored-payment queue so ordinary queue calls pass to the delegate while the monitoring
 * reads come from a StoredPaymentsSqliteStore. Each store stream is an RxJava 2 type and is turned
 * into an RxJava 1 Observable or Single with RxJavaInterop before being returned.
 * StoredPaymentsConverter moves between StoredPayment objects and table entries: it serializes a
 * payment into the entry's byte array with the supplied task converter and parses those bytes
 * back.
 */
package com.squareup.queue.sqlite;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.StoreAndForwardPaymentTaskConverter;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueue;
import com.squareup.queue.sqlite.shared.SqliteQueueConverter;
import com.squareup.util.Optional;
import com.squareup.util.Res;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Single;

public class StoredPaymentsSqliteQueue extends DelegatingSqliteQueue<StoredPayment>
        implements StoredPaymentsMonitor {
    private final StoredPaymentsConverter converter;
    private final StoredPaymentsSqliteStore store;

    public StoredPaymentsSqliteQueue(SqliteQueue<StoredPayment> delegate,
            StoredPaymentsSqliteStore store, StoreAndForwardPaymentTaskConverter converter) {
        super(delegate);
        this.store = store;
        // The store-facing converter is built once here and shared by every conversion in this
        // class.
        this.converter = new StoredPaymentsConverter(converter);
    }

    @Override public Observable<Integer> distinctStoredPaymentsCount() {
        // The interop needs a backpressure rule to turn an RxJava 2 Observable into an RxJava 1
        // one; with ERROR the stream fails instead of buffering or dropping when the subscriber
        // cannot keep up.
        return RxJavaInterop.toV1Observable(store.distinctCount(), BackpressureStrategy.ERROR);
    }

    @Override public Observable<List<BillHistory>> allDistinctStoredPaymentsAsBillHistory(
            Res res) {
        // The distinct-count stream drives the result: it is composed through
        // convertStreamAndBuffer together with the stream of distinct entries, whose items
        // ToBillHistory turns into BillHistory objects using the given Res.
        return distinctStoredPaymentsCount()
                .compose(SqliteQueues.convertStreamAndBuffer(
                        RxJavaInterop.toV1Observable(store.allDistinctEntriesAsStream(),
                                BackpressureStrategy.ERROR),
                        new SqliteQueues.ToBillHistory<>(res, converter)));
    }

    @Override public Observable<List<String>> allDistinctStoredPaymentIds() {
        return RxJavaInterop.toV1Observable(store.allDistinctEntryIds(),
                BackpressureStrategy.ERROR);
    }

    @Override public Observable<Optional<StoredPayment>> oldestStoredPayment() {
        // The store emits optional entries, and converter::toQueueEntry is applied through the
        // Optional's map to parse the entry's bytes back into a StoredPayment.
        return RxJavaInterop.toV1Observable(store.oldestEntry()
                .map(optionalEntry -> optionalEntry.map(converter::toQueueEntry)),
                BackpressureStrategy.ERROR);
    }

    @Override public Single<Optional<BillHistory>> fetchTransaction(final Res res,
            final String invoiceId) {
        // A Single needs no backpressure rule; the ToBillHistory built for each emission captures
        // res and is applied through the Optional's map.
        return RxJavaInterop.toV1Single(store.fetchEntry(invoiceId)
                .map(optionalEntry -> {
                    final SqliteQueues.ToBillHistory<StoredPaymentsEntry, StoredPayment> callable =
                            new SqliteQueues.ToBillHistory<>(res, converter);
                    return optionalEntry.map(callable::call);
                }));
    }

    /**
     * Converts a StoredPayment to a StoredPaymentsEntry and vice versa.
     */
    public static final class StoredPaymentsConverter
            implements SqliteQueueConverter<StoredPaymentsEntry, StoredPayment> {
        private final StoreAndForwardPaymentTaskConverter converter;

        public StoredPaymentsConverter(StoreAndForwardPaymentTaskConverter converter) {
            this.converter = converter;
        }

        /**
         * See {@link SqliteQueueConverter#toStoreEntry(Object)}.
         *
         * @throws RuntimeException if NullPointerException occurs while building the
         * StoredPaymentsEntry.
         */
        @Override public StoredPaymentsEntry toStoreEntry(StoredPayment storedPayment) {
            // Declared outside the try so the catch blocks can report whether serialization got as
            // far as producing bytes.
            byte[] data = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Serialization runs before the key and time are read, so the data value in an
                // error message shows which step failed.
                converter.toStream(storedPayment, bos);
                data = bos.toByteArray();

                String id = storedPayment.getUniqueKey();
                long timestamp = storedPayment.getTime();
                return StoredPaymentsEntry.newStoredPaymentsEntry(id, timestamp, data);
            } catch (IOException e) {
                throw new RuntimeException(
                        storedPaymentMessage(storedPayment, data,
                                "Unable to convert stored payment to stream"),
                        e);
            } catch (NullPointerException e) {
                throw new RuntimeException(
                        storedPaymentMessage(storedPayment, data,
                                "Unable to convert stored payment to entry"),
                        e);
            }
        }

        @Override public StoredPayment toQueueEntry(StoredPaymentsEntry storedPaymentsEntry) {
            try {
                // An IOException from parsing is wrapped with the entry's own log text, so callers
                // only ever see unchecked exceptions.
                return converter.from(storedPaymentsEntry.data());
            } catch (IOException e) {
                throw new RuntimeException(
                        storedPaymentsEntry.logAs("Unable to convert entry to stored payment"), e);
            }
        }

        @Override
        public List<StoredPayment> toQueueEntries(List<? extends StoredPaymentsEntry> entries) {
            // Keeps input order and drops entries that parse to null, but a single IOException
            // aborts the whole list.
            List<StoredPayment> storedPayments = new ArrayList<>();
            for (StoredPaymentsEntry entry : entries) {
                try {
                    StoredPayment parsed = converter.from(entry.data());
                    if (parsed != null) {
                        storedPayments.add(parsed);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(entry.logAs("Unable to convert entry to stored "
                            + "payment"), e);
                }
            }

            return storedPayments;
        }

        private String storedPaymentMessage(StoredPayment storedPayment, byte[] data,
                String prefix) {
            // A null payment has no key or time to print, so only whether bytes were produced is
            // reported.
            if (storedPayment == null) {
                return String.format(Locale.US,
                        "Unable to create entry from null stored payment: bytes = %s",
                        data != null ? "non-null" : "null");
            }
            // Locale.US fixes how %d formats the timestamp regardless of device locale; key k1,
            // time 1500 and null data give "prefix: stored payment unique key k1, stored payment
            // timestamp 1500, bytes = null".
            return String.format(Locale.US,
                    "%s: stored payment unique key %s, stored payment timestamp %d, "
                            + "bytes = %s",
                    prefix, storedPayment.getUniqueKey(), storedPayment.getTime(),
                    data != null ? "non-null" : "null");
        }
    }
}
