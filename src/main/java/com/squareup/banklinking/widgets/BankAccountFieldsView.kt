/*
 * Hosts the bank account entry fields for one country: it pulls its CountryCode from a
 * ParentComponent found in the context, picks the matching coordinator, inflates that
 * coordinator's layout into itself and binds the coordinator to this view. Every public accessor
 * forwards to the coordinator. Because coordinator is lateinit and only assigned inside the bind
 * provider in onFinishInflate, calling emptyField, fieldChanged, setField or getField earlier
 * throws.
 */
package com.squareup.banklinking.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.squareup.CountryCode
import com.squareup.dagger.Components
import com.squareup.util.VectorFriendly
import com.squareup.util.alias
import com.squareup.util.inflate
import javax.inject.Inject
import rx.Observable
import shadow.com.squareup.coordinators.Coordinators

/**
 * TextViews used to collect bank account information.  The type of views shown
 * depends on the injected [CountryCode].
 */
class BankAccountFieldsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(VectorFriendly.ensureContext(context), attrs, defStyleAttr) {

  enum class FieldType {
    ROUTING, INSTITUTION, TRANSIT, ACCOUNT, CONFIRM_ACCOUNT
  }

  /**
   * One emitted edit, carrying which field changed and its full current text.
   */
  data class FieldChange(val field: FieldType, val text: String)

  @Inject internal lateinit var _countryCode: CountryCode
  val countryCode by alias(this::_countryCode)

  private lateinit var coordinator: BankFieldsCoordinator

  fun emptyField(): View? = coordinator.emptyField()

  fun fieldChanged(): Observable<FieldChange> = coordinator.fieldChanged()

  override fun onFinishInflate() {
    super.onFinishInflate()
    orientation = LinearLayout.VERTICAL

    // Injection has to come before the bind below, since resolveBankNumbersCoordinator reads
    // _countryCode and would throw on an uninitialized lateinit.
    val component =
      Components.componentInParent(context, ParentComponent::class.java)
    component.inject(this)

    Coordinators.bind(this) {
      coordinator = resolveBankNumbersCoordinator()
      // Attaching to root places the layout's children directly in this vertical LinearLayout.
      inflate<View>(coordinator.layoutId, this, true)
      return@bind coordinator
    }
  }

  fun setField(
    fieldType: FieldType,
    fieldText: String
  ) {
    coordinator.setField(
        fieldType, fieldText)
  }

  fun getField(fieldType: FieldType): String {
    return coordinator.getField(
        fieldType)
  }

  private fun resolveBankNumbersCoordinator(): BankFieldsCoordinator =
    when (_countryCode) {
      CountryCode.US -> {
        UsBankFieldsCoordinator()
      }
      CountryCode.CA -> {
        CaBankFieldsCoordinator()
      }
      else -> {
        // Any country other than US or CA fails here, during inflation, so the view cannot be
        // shown for it.
        throw IllegalArgumentException("$_countryCode does not support native bank linking")
      }
    }

  interface ParentComponent {
    fun inject(view: BankAccountFieldsView)
  }
}
