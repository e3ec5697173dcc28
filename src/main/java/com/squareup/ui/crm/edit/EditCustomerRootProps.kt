/*
 * Parcelable inputs for the edit-customer root workflow: the flow type, the validation type, the
 * contact to edit and the key under which the result is reported back. Unlike EditCustomerProps it
 * carries this result key instead of a schema, and the key is stored by name.
 */
package com.squareup.ui.crm.edit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.client.rolodex.Contact
import com.squareup.updatecustomerapi.UpdateCustomerFlow

data class EditCustomerRootProps(
    val type: UpdateCustomerFlow.Type,
    val contactValidationType: UpdateCustomerFlow.ContactValidationType,
    val contact: Contact,
    val updateCustomerResultKey: UpdateCustomerFlow.UpdateCustomerResultKey
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is type, validation type, contact, result key. createFromParcel reads the same
     * sequence, so reordering either side breaks restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(contactValidationType.name)
        parcel.writeSerializable(contact)
        parcel.writeString(updateCustomerResultKey.name)
    }

    companion object {
        /**
         * The Creator is typed with a nullable element, but createFromParcel itself always returns
         * a non-null instance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EditCustomerRootProps?> =
            object : Parcelable.Creator<EditCustomerRootProps?> {
                // A null string or a name that matches no constant makes !! or valueOf throw, so
                // restore fails rather than producing partial props.
                override fun createFromParcel(parcel: Parcel): EditCustomerRootProps {
                    return EditCustomerRootProps(
                        UpdateCustomerFlow.Type.valueOf(parcel.readString()!!),
                        UpdateCustomerFlow.ContactValidationType.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as Contact,
                        UpdateCustomerFlow.UpdateCustomerResultKey.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<EditCustomerRootProps?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
