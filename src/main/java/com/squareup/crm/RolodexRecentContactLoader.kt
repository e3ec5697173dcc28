package com.squareup.crm

import com.squareup.datafetch.Rx1AbstractLoader
import com.squareup.protos.client.rolodex.Contact
import com.squareup.util.Optional
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME
import rx.Observable
import shadow.mortar.Scoped

/**
 * Requests and maintains a recently accessed set of [Contact] model objects.
 */
@Deprecated("Use ChooseCustomerFlow")
interface RolodexRecentContactLoader : Scoped {
  /**
   * A stream of the recently accessed set of [Contact] model objects.
   */
  fun contacts(): Observable<List<Contact>>

  /**
   * A stream of the loading progress.
   */
  fun progress(): Observable<Optional<Rx1AbstractLoader.Progress<RolodexContactLoader.Input>>>

  /**
   * Whether the first contact was just saved.
   */
  var firstContactJustSaved: Boolean

  /**
   * Manually adds a contact to the expected recent contacts.
   */
  fun addContact(contact: Contact)

  /**
   * Manually remove a [Contact] from the expected recent contacts.
   */
  fun removeContact(contactToken: String)

  /**
   * Scope for sharing one recent-contact loader among screens that use it.
   */
  @Scope
  @Retention(RUNTIME)
  annotation class SharedScope
}
