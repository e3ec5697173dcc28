package com.squareup.crm

import com.squareup.protos.client.rolodex.AudienceType
import com.squareup.protos.client.rolodex.Group
import io.reactivex.Observable
import shadow.mortar.Scoped

/**
 * The merchant's customer groups, loaded from Rolodex while the scope lives, with the count of
 * all customers when asked for.
 */
interface RolodexGroupLoader : Scoped {
  fun setIncludeCounts(value: Boolean)

  fun allCustomersCount(): Observable<Int>

  fun success(): Observable<List<Group>>

  fun success(groupToken: String): Observable<Group>

  fun group(groupToken: String): Observable<Group>

  fun success(audienceType: AudienceType): Observable<Group>

  fun failure(): Observable<Boolean>

  fun progress(): Observable<Boolean>

  fun refresh()
}
