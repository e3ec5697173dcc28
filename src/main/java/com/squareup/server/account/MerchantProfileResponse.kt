/*
 * Models a merchant profile reply as a success flag, which is passed up to SimpleResponse, plus an
 * Entity holding the profile's flags, address, contact and social text, and images. Every
 * constructor argument has a default, so a no-argument response is a successful one with a blank
 * Entity. failure() gives the unsuccessful form. @Transient marks the success backing field as
 * transient, so serializers that skip transient fields leave it out.
 */
package com.squareup.server.account

import com.squareup.server.SimpleResponse

import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

/**
 * Response to a merchant profile request from the server.
 */
open class MerchantProfileResponse @JvmOverloads constructor(
	@JvmField val entity: Entity = Entity(),
	@JvmField
	@Transient
	val success: Boolean = true
) : SimpleResponse(success) {
	/**
	 * Every boolean defaults to false, and every string, image and image array defaults to null,
	 * so a missing value reads as false or null.
	 */
	class Entity(
		@JvmField val has_customized_merchant_card: Boolean = false,
		@JvmField val mobile_business: Boolean = false,
		@JvmField val published: Boolean = false,
		@JvmField val use_generated_menu: Boolean = false,
		@JvmField val business_type: String? = null,
		@JvmField val country_code: String? = null,
		@JvmField val street1: String? = null,
		@JvmField val street2: String? = null,
		@JvmField val address_line_3: String? = null,
		@JvmField val city: String? = null,
		@JvmField val state: String? = null,
		@JvmField val postal_code: String? = null,
		@JvmField val phone: String? = null,
		@JvmField val name: String? = null,
		@JvmField val email: String? = null,
		@JvmField val twitter: String? = null,
		@JvmField val facebook: String? = null,
		@JvmField val website: String? = null,
		@JvmField val card_color: String? = null,
		@JvmField val bio: String? = null,
		@JvmField val profile_image: Image? = null,
		@JvmField val featured_image: Image? = null,
		@JvmField val merchant_images: Array<MerchantImages>? = null
	) {
		class Image protected constructor(@JvmField val original_url: String)

		class MerchantImages(@JvmField val url: String, @JvmField val width: Int, @JvmField val height: Int)
	}

	companion object {
		/**
		 * The default blank Entity is kept, so a failure carries no profile data, only success =
		 * false.
		 */
		@JvmStatic
		fun failure() = MerchantProfileResponse(success = false)
	}
}
