package com.squareup.container

import android.os.Parcel
import android.os.Parcelable

import shadow.timber.log.Timber

/**
 * Should be used only to test [Parcelable] compliance.
 */
class ParcelableTester(val tested: Parcelable) : ContainerTreeKey(), Parcelable {
  init {
    // Construction throws outside debug builds, so no release code can produce one.
    check(BuildConfig.DEBUG) { "For use only in dev builds." }
  }

  override fun doWriteToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    // Captured before writing so the failure message can still describe the object even if writing
    // throws partway.
    val info = tested.toString()

    try {
      super.doWriteToParcel(parcel, flags)
      parcel.writeString(info)
      parcel.writeParcelable(tested, flags)
      // Writing the same object twice exercises a second full write; the reader skips the first
      // copy and rebuilds from the second.
      parcel.writeParcelable(tested, flags)
    } catch (e: Exception) {
      throw AssertionError("Failed to write parcelable: $info", e)
    }
  }

  companion object {
    /** If set to false, prevents any verification from taking place.  */
    @JvmField
    var verificationEnabled = true

    @JvmField
    val CREATOR = object : PathCreator<ParcelableTester>() {
      override fun newArray(size: Int) = arrayOfNulls<ParcelableTester>(size)

      override fun doCreateFromParcel(source: Parcel): ParcelableTester =
        source.readString().let { info ->
          try {
            // The first written copy is skipped; the second one is used.
            source.readParcelable<Parcelable>(ParcelableTester::class.java.classLoader)
            // A null result here throws and is reported as a read failure with the captured
            // description.
            val realParcelable = source.readParcelable<Parcelable>(
                ParcelableTester::class.java.classLoader
            )!!

            ParcelableTester(realParcelable)
          } catch (e: Exception) {
            throw AssertionError("Failed to read parcelable: $info", e)
          }
        }
    }

    /**
     * Records are keyed by class and hashCode, so equal-hash objects of one class are verified
     * once per process.
     */
    private val tested = mutableSetOf<TestRecord>()

    private data class TestRecord(val type: Class<*>, val hash: Int) {
      constructor(
          subject: Parcelable
      ) : this(subject::class.java, subject.hashCode())
    }

    private fun isNotParcelable(screen: ContainerTreeKey) = screen !is Parcelable

    private fun shouldVerify() = verificationEnabled && BuildConfig.DEBUG

    /**
     * Verifies that the given [screen] can be copied through a round trip.
     */
    @JvmStatic
    fun assertScreenCanBeParceled(screen: ContainerTreeKey) {
      if (!shouldVerify()) return

      // Check if this screen and its inbound parameters are parcelable.
      if (isNotParcelable(screen) || screen.anyElementsNotPersistent()) return

      assertParcelable(screen as Parcelable)
    }

    /**
     * Verifies that the given [parcelable] can be copied through a round trip.
     */
    fun assertParcelable(parcelable: Parcelable) {
      if (!shouldVerify()) return

      TestRecord(parcelable).also {
        // Don't re-test.
        if (tested.contains(it)) return

        // A failure here might look like:
        // java.lang.RuntimeException: Parcel android.os.Parcel@91cb9fc: Unmarshalling unknown type code...
        val tester = ParcelableTester(parcelable)
        val copy = Parcel.obtain()
        tester.writeToParcel(copy, 0)
        copy.setDataPosition(0)
        // Position is reset to zero before reading; otherwise the read would start past the
        // written data.
        val recreated = CREATOR.createFromParcel(copy)

        // A failure here is trickier to understand without doing manual work, around filling in
        // properties.
        check(parcelable::class.java.isInstance(recreated.tested)) {
          "Expected copy of $parcelable, found ${recreated.tested}."
        }
        // Reached only on success; a failed check leaves the parcel unrecycled and the record
        // unadded, so the object is retested next time.
        copy.recycle()
        Timber.d("Parceling verified: $it")
        tested.add(it)
      }
    }
  }
}
