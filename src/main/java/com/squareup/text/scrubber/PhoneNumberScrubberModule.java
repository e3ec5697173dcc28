package com.squareup.text.scrubber;

import dagger.Module;

/**
 * Phone number fields: {@link PhoneNumberScrubber} is injected by its constructor, for the
 * account's country; the module has no bindings of its own.
 */
@Module
public abstract class PhoneNumberScrubberModule {
}
