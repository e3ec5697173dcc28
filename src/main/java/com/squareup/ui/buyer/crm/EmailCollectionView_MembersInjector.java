/*
 * Sets the presenter and res fields of an EmailCollectionView. injectMembers reads one value from
 * each of the two providers per call and passes it to the static setters, and a component can also
 * call those setters directly with values it already holds.
 */
package com.squareup.ui.buyer.crm;

import com.squareup.util.Res;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a EmailCollectionView straight from its provider. */
public final class EmailCollectionView_MembersInjector implements MembersInjector<EmailCollectionView> {
  private final Provider<EmailCollectionScreen.Presenter> presenterProvider;
  private final Provider<Res> resProvider;

  public EmailCollectionView_MembersInjector(Provider<EmailCollectionScreen.Presenter> presenterProvider, Provider<Res> resProvider) {
    this.presenterProvider = presenterProvider;
    this.resProvider = resProvider;
  }

  public static MembersInjector<EmailCollectionView> create(Provider<EmailCollectionScreen.Presenter> presenterProvider, Provider<Res> resProvider) {
    return new EmailCollectionView_MembersInjector(presenterProvider, resProvider);
  }

  @Override
  public void injectMembers(EmailCollectionView instance) {
    // The presenter is set before res; each get() returns whatever the provider's binding yields,
    // shared or new.
    injectPresenter(instance, presenterProvider.get());
    injectRes(instance, resProvider.get());
  }

  /** The component hands the presenter over from an untyped provider. */
  public static void injectPresenter(EmailCollectionView instance, Object presenter) {
    // A value that is not an EmailCollectionScreen.Presenter makes this cast throw
    // ClassCastException.
    instance.presenter = (EmailCollectionScreen.Presenter) presenter;
  }

  public static void injectRes(EmailCollectionView instance, Res res) {
    instance.res = res;
  }
}
