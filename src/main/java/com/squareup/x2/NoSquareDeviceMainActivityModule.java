package com.squareup.x2;

/** The main activity's bindings on a device that is no Square device. */
@dagger.Module(includes = NoX2MainActivityModule.class)
public abstract class NoSquareDeviceMainActivityModule {
}
