/*
 * Parcelable inputs for editing one contact against an attribute schema. Enums are stored by name
 * and the protos as Serializable, in a fixed order that CREATOR must read back identically.
 */
package com.squareup.ui.crm.edit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.protos.client.rolodex.AttributeSchema
import com.squareup.protos.client.rolodex.Contact
import com.squareup.updatecustomerapi.UpdateCustomerFlow

data class EditCustomerProps(
    val type: UpdateCustomerFlow.Type,
    val contactValidationType: UpdateCustomerFlow.ContactValidationType,
    val contact: Contact,
    val schema: AttributeSchema
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written as name strings, so valueOf throws IllegalArgumentException on read if a
     * stored name no longer matches a constant.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(contactValidationType.name)
        parcel.writeSerializable(contact)
        parcel.writeSerializable(schema)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditCustomerProps> = object : Parcelable.Creator<EditCustomerProps> {
            // Reads the fields in exactly the order writeToParcel wrote them; the casts and !!
            // throw if the parcel holds anything else.
            override fun createFromParcel(parcel: Parcel): EditCustomerProps {
                return EditCustomerProps(
                    UpdateCustomerFlow.Type.valueOf(parcel.readString()!!),
                    UpdateCustomerFlow.ContactValidationType.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as Contact,
                    parcel.readSerializable() as AttributeSchema
                )
            }

            override fun newArray(size: Int): Array<EditCustomerProps?> {
                return arrayOfNulls(size)
            }
        }
    }
}
