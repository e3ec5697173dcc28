/*
 * Supplies EditCustomerWorkflow to Dagger from five providers: the enum-editing workflow, the
 * choose-groups workflow, a group loader, resources and the country code. get resolves four of
 * them on each call and forwards the country-code provider itself. The workflow therefore receives
 * a Provider and can read the country code whenever it chooses, rather than getting a single value
 * fixed at construction. create and newInstance give the graph and direct callers the same
 * construction path.
 */
package com.squareup.ui.crm.edit;

import com.squareup.CountryCode;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.crm.groups.choose.ChooseGroupsWorkflow;
import com.squareup.ui.crm.edit.enums.EditCustomerEnumWorkflow;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EditCustomerWorkflow_Factory implements Factory<EditCustomerWorkflow> {
  private final Provider<EditCustomerEnumWorkflow> enumWorkflowProvider;

  private final Provider<ChooseGroupsWorkflow> chooseGroupsWorkflowProvider;

  private final Provider<RolodexGroupLoader> groupLoaderProvider;

  private final Provider<Res> resProvider;

  /**
   * Never resolved in this class; it is handed through unchanged to the workflow.
   */
  private final Provider<CountryCode> countryCodeProvider;

  public EditCustomerWorkflow_Factory(
      Provider<EditCustomerEnumWorkflow> enumWorkflowProvider,
      Provider<ChooseGroupsWorkflow> chooseGroupsWorkflowProvider,
      Provider<RolodexGroupLoader> groupLoaderProvider,
      Provider<Res> resProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.enumWorkflowProvider = enumWorkflowProvider;
    this.chooseGroupsWorkflowProvider = chooseGroupsWorkflowProvider;
    this.groupLoaderProvider = groupLoaderProvider;
    this.resProvider = resProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  @Override
  public EditCustomerWorkflow get() {
    // Only countryCodeProvider is passed without calling get; changing that would require the
    // workflow constructor to take a CountryCode instead of a Provider.
    return newInstance(
        enumWorkflowProvider.get(),
        chooseGroupsWorkflowProvider.get(),
        groupLoaderProvider.get(),
        resProvider.get(),
        countryCodeProvider);
  }

  public static EditCustomerWorkflow_Factory create(
      Provider<EditCustomerEnumWorkflow> enumWorkflowProvider,
      Provider<ChooseGroupsWorkflow> chooseGroupsWorkflowProvider,
      Provider<RolodexGroupLoader> groupLoaderProvider,
      Provider<Res> resProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new EditCustomerWorkflow_Factory(
        enumWorkflowProvider,
        chooseGroupsWorkflowProvider,
        groupLoaderProvider,
        resProvider,
        countryCodeProvider);
  }

  public static EditCustomerWorkflow newInstance(
      EditCustomerEnumWorkflow enumWorkflow,
      ChooseGroupsWorkflow chooseGroupsWorkflow,
      RolodexGroupLoader groupLoader,
      Res res,
      Provider<CountryCode> countryCodeProvider) {
    return new EditCustomerWorkflow(
        enumWorkflow, chooseGroupsWorkflow, groupLoader, res, countryCodeProvider);
  }
}
