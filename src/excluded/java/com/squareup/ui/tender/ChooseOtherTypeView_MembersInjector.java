/*
 * Dagger members injector that fills the presenter field of ChooseOtherTypeView. injectMembers
 * takes a fresh value from the provider on each call and hands it to the static injectPresenter.
 */
package com.squareup.ui.tender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseOtherTypeView_MembersInjector implements MembersInjector<ChooseOtherTypeView> {
    private final Provider<ChooseOtherTypePresenter> presenterProvider;

    public ChooseOtherTypeView_MembersInjector(Provider<ChooseOtherTypePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChooseOtherTypeView> create(
            Provider<ChooseOtherTypePresenter> presenterProvider) {
        return new ChooseOtherTypeView_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ChooseOtherTypeView instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The parameter is typed Object and cast, so passing anything other than a
     * ChooseOtherTypePresenter throws ClassCastException.
     */
    public static void injectPresenter(ChooseOtherTypeView instance, Object presenter) {
        instance.presenter = (ChooseOtherTypePresenter) presenter;
    }
}
