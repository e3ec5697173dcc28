package com.squareup.payment.tender;

/**
 * The default way tenders' protos start: {@link TenderProtoFactory} as it is, built by its own
 * injected constructor, so the module binds nothing more.
 */
@dagger.Module
public abstract class DefaultTenderProtoFactoryModule {
}
