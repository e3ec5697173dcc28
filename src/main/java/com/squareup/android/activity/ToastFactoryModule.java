/*
 * Dagger module that binds the ToastFactory interface to RealToastFactory for injection.
 */
package com.squareup.android.activity;

import com.squareup.util.ToastFactory;

import dagger.Binds;

@dagger.Module
public abstract class ToastFactoryModule {
  @Binds
  abstract ToastFactory bindToastFactory(RealToastFactory toastFactory);
}
