package com.squareup.ui.crm

import android.os.Parcel
import android.os.Parcelable
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.container.ContainerTreeKey
import com.squareup.container.RegistersInScope
import com.squareup.crm.RolodexContactLoader
import com.squareup.crm.RolodexServiceHelper
import com.squareup.dagger.Components
import com.squareup.dagger.SingleIn
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.ui.WithComponent
import com.squareup.ui.crm.ChooseCustomerFlow.ChooseCustomerResultKey
import com.squareup.ui.crm.edit.EditCustomerWorkflowRunner
import com.squareup.ui.crm.flow.CrmScope
import com.squareup.ui.crm.flow.CrmScopeType
import com.squareup.ui.crm.flow.UpdateCustomerScope
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.updatecustomerapi.UpdateCustomerFlow.ContactValidationType
import dagger.Provides
import dagger.Subcomponent
import javax.inject.Qualifier
import rx.Scheduler
import shadow.mortar.MortarScope
import shadow.mortar.bundler.BundleService

/**
 * The scope of choosing a customer from the directory ([ChooseCustomerScreen]), opened under the
 * key it was started from by [ChooseCustomerFlow.start]; the choice goes out on
 * [ChooseCustomerFlow.results] under [chooseCustomerResultKey].
 *
 * Where the tree tells nothing, these are guesses: the recent customers are listed first when a
 * customer is chosen for something new (a sale, an invoice, an estimate, an appointment), and the
 * list is alphabetical when another customer is picked from a profile (merging, moving loyalty);
 * the list is the first card (closed with an X) unless it was opened from a customer's profile.
 */
@WithComponent(ChooseCustomerScope.Component::class)
class ChooseCustomerScope(
  private val parentKey: RegisterTreeKey,
  @JvmField val chooseCustomerResultKey: ChooseCustomerResultKey,
  private val titleId: Int,
  private val contactValidationType: ContactValidationType?,
  private val scopeType: CrmScopeType?,
  @JvmField val skipFirstPartyIdAssociation: Boolean,
  private val canCreateContacts: Boolean
) : RegisterTreeKey(), RegistersInScope {
  val titleResId: Int get() = titleId

  /** How a customer created from the list is checked; null when the list creates none. */
  val createNewCustomerValidationType: ContactValidationType?
    get() = if (canCreateContacts) contactValidationType else null

  val crmScopeType: CrmScopeType? get() = scopeType

  val sortByRecentContacts: Boolean
    get() = chooseCustomerResultKey != ChooseCustomerResultKey.CUSTOMERS_APPLET_MERGE_TWO &&
        chooseCustomerResultKey != ChooseCustomerResultKey.TRANSFER_LOYALTY

  val isFirstCardScreen: Boolean get() = parentKey !is CrmScope

  override fun getParentKey(): RegisterTreeKey = parentKey

  override fun register(scope: MortarScope) {
    BundleService.getBundleService(scope)
        .register(Components.component(scope, Component::class.java).runner())
  }

  override fun doWriteToParcel(
    dest: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(dest, flags)
    dest.writeParcelable(parentKey, flags)
    dest.writeString(chooseCustomerResultKey.name)
    dest.writeInt(titleId)
    dest.writeString(contactValidationType?.name)
    dest.writeString(scopeType?.name)
    dest.writeInt(if (skipFirstPartyIdAssociation) 1 else 0)
    dest.writeInt(if (canCreateContacts) 1 else 0)
  }

  /** The loader of the whole directory, searched as the seller types. */
  @Qualifier annotation class ChooseCustomerRolodexContactLoader

  /** The loader of the customers created last. */
  @Qualifier annotation class ChooseCustomerRecentRolodexContactLoader

  @SingleIn(ChooseCustomerScope::class)
  @Subcomponent(modules = [Module::class])
  interface Component {
    fun runner(): ChooseCustomerScopeRunner
    fun chooseCustomerScreen(): ChooseCustomerScreen.Component
    fun editCustomerWorkflowRunner(): EditCustomerWorkflowRunner
    fun updateCustomerScope(): UpdateCustomerScope.Component
  }

  @dagger.Module
  class Module {
    @Provides @ChooseCustomerRolodexContactLoader fun rolodexContactLoader(
      connectivityMonitor: ConnectivityMonitor,
      @Main mainScheduler: Scheduler,
      @Main threadEnforcer: ThreadEnforcer,
      rolodex: RolodexServiceHelper
    ) = RolodexContactLoader(connectivityMonitor, mainScheduler, threadEnforcer, rolodex)

    @Provides @ChooseCustomerRecentRolodexContactLoader fun recentRolodexContactLoader(
      connectivityMonitor: ConnectivityMonitor,
      @Main mainScheduler: Scheduler,
      @Main threadEnforcer: ThreadEnforcer,
      rolodex: RolodexServiceHelper
    ) = RolodexContactLoader(connectivityMonitor, mainScheduler, threadEnforcer, rolodex)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ChooseCustomerScope> =
      ContainerTreeKey.PathCreator.fromParcel { parcel ->
        ChooseCustomerScope(
            parcel.readParcelable(RegisterTreeKey::class.java.classLoader)!!,
            ChooseCustomerResultKey.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString()?.let { ContactValidationType.valueOf(it) },
            parcel.readString()?.let { CrmScopeType.valueOf(it) },
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
      }
  }
}
