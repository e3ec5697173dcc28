/*
 * Dagger module supplying a SafetyNetClient built from the Application, and bringing in
 * PlayServicesModule's bindings through its includes list.
 */
package com.squareup.safetynet;

import android.app.Application;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.squareup.gms.common.PlayServicesModule;

import dagger.Module;
import dagger.Provides;

@Module(includes =  PlayServicesModule.class)
public abstract class SafetyNetModule {
  @Provides
  public static SafetyNetClient getClient(Application application){
    return SafetyNet.getClient(application);
  }
}
