package com.squareup.settings;

import javax.inject.Qualifier;

/** Qualifier for the X2 feature tour items already seen. */
@Qualifier public @interface X2FeatureTourItemsSeen {
}
