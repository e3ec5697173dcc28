/*
 * Describes how a workflow screen should be presented: whether it is a layout or a dialog, how
 * orientation is locked on phones and tablets, the soft-input mode, the spot, whether the status
 * bar or master pane is hidden, and an analytics name. The public constructor always yields a
 * layout hint, and forDialog is the only way to get a dialog hint. The hint is Parcelable, so
 * writeToParcel and CREATOR must handle the same fields in the same order.
 */
package shadow.com.squareup.workflow

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots.HERE
import shadow.com.squareup.workflow.SoftInputMode.RESIZE
import shadow.com.squareup.workflow.WorkflowViewFactory.Orientation
import shadow.com.squareup.workflow.WorkflowViewFactory.Orientation.UNLOCKED
import shadow.com.squareup.workflow.WorkflowViewFactory.ViewType
import shadow.com.squareup.workflow.WorkflowViewFactory.ViewType.DIALOG
import shadow.com.squareup.workflow.WorkflowViewFactory.ViewType.LAYOUT

class ScreenHint private constructor(
  val viewType: ViewType,
  val phoneOrientation: Orientation,
  val tabletOrientation: Orientation,
  val isMaster: Boolean,
  val section: Class<*>?,
  val phoneSoftInputMode: SoftInputMode,
  val spot: Spot?,
  val hideStatusBar: Boolean,
  val hideMaster: Boolean,
  val analyticsName: String
) : Parcelable {

  /**
   * Supplies defaults for every field and fixes viewType to LAYOUT, so callers cannot build a
   * DIALOG hint here.
   */
  constructor(
    phoneOrientation: Orientation = UNLOCKED,
    tabletOrientation: Orientation = UNLOCKED,
    isMaster: Boolean = false,
    section: Class<*>? = null,
    phoneSoftInputMode: SoftInputMode = RESIZE,
    spot: Spot? = null,
    hideStatusBar: Boolean = false,
    hideMaster: Boolean = false,
    analyticsName: String = ""
  ) : this(LAYOUT, phoneOrientation, tabletOrientation, isMaster, section, phoneSoftInputMode,
      spot, hideStatusBar, hideMaster, analyticsName)

  override fun writeToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // Enums are stored as ordinals and booleans as 1 or 0, so reading depends on the enum
    // declaration order and on matching this field sequence exactly.
    parcel.writeInt(viewType.ordinal)
    parcel.writeInt(phoneOrientation.ordinal)
    parcel.writeInt(tabletOrientation.ordinal)
    parcel.writeInt(if (isMaster) 1 else 0)
    parcel.writeSerializable(section)
    parcel.writeInt(phoneSoftInputMode.ordinal)
    parcel.writeParcelable(spot, flags)
    parcel.writeInt(if (hideStatusBar) 1 else 0)
    parcel.writeInt(if (hideMaster) 1 else 0)
    parcel.writeString(analyticsName)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ScreenHint?> = object : Parcelable.Creator<ScreenHint?> {

      override fun createFromParcel(parcel: Parcel): ScreenHint {
        // Reads in the same order as writeToParcel, indexing values() with each ordinal;
        // analyticsName is written as non-null, so readString()!! gets a value.
        return ScreenHint(
            ViewType.values()[parcel.readInt()],
            Orientation.values()[parcel.readInt()],
            Orientation.values()[parcel.readInt()],
            parcel.readInt() == 1,
            parcel.readSerializable() as Class<*>?,
            SoftInputMode.values()[parcel.readInt()],
            parcel.readParcelable(ScreenHint::class.java.classLoader),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<ScreenHint?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun forDialog(): ScreenHint {
      return ScreenHint(DIALOG, UNLOCKED, UNLOCKED, false, null, SoftInputMode.UNSPECIFIED, HERE, false, false, "")
    }
  }
}
