package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the time of the last blocking reader update. */
@Qualifier public @interface RecentBlockingUpdateTimestamp {
}
