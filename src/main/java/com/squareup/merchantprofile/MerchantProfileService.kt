/*
 * Describes the merchant-profile HTTP endpoint for Retrofit: one GET that reads the profile and
 * two multipart PUTs to the same path that write it, each returning the same response type as the
 * read.
 */
package com.squareup.merchantprofile

import com.squareup.server.SimpleStandardResponse
import com.squareup.server.account.MerchantProfileResponse

import shadow.okhttp3.MultipartBody
import shadow.okhttp3.RequestBody
import shadow.retrofit2.http.GET
import shadow.retrofit2.http.Multipart
import shadow.retrofit2.http.PUT
import shadow.retrofit2.http.Part

interface MerchantProfileService {
  @GET("/1.0/merchant-profile")
  fun getMerchantProfile(): SimpleStandardResponse<MerchantProfileResponse>

  @Multipart
  @PUT("/1.0/merchant-profile")
  fun updateMerchantProfile(
    @Part("published") published: Boolean?,
    @Part("mobile_business") mobileBusinessEnabled: Boolean?,
    @Part("use_generated_menu") useGeneratedMenu: Boolean?,
    @Part resizedCoverImage: MultipartBody.Part?,
    @Part coverImage: MultipartBody.Part?,
    @Part("card_color") cardColor: RequestBody?,
    @Part("name") businessName: RequestBody?,
    @Part("street1") street1: RequestBody?,
    @Part("street2") street2: RequestBody?,
    @Part("city") city: RequestBody?,
    @Part("state") state: RequestBody?,
    @Part("postal_code") zipCode: RequestBody?,
    @Part("phone") phone: RequestBody?,
    @Part("email") email: RequestBody?,
    @Part("facebook") facebookUsername: RequestBody?,
    @Part("twitter") twitterUsername: RequestBody?,
    @Part("website") website: RequestBody?,
    @Part("bio") description: RequestBody?
  ): SimpleStandardResponse<MerchantProfileResponse>

  /**
   * Sends the same PUT as updateMerchantProfile but limited to the mobile-business flag and the
   * address fields, with the same rule that null arguments are left out.
   */
  @Multipart
  @PUT("/1.0/merchant-profile")
  fun updateBusinessAddress(
    @Part("mobile_business") mobileBusinessEnabled: Boolean?,
    @Part("street1") street1: RequestBody?,
    @Part("street2") street2: RequestBody?,
    @Part("city") city: RequestBody?,
    @Part("state") state: RequestBody?,
    @Part("postal_code") zipCode: RequestBody?
  ): SimpleStandardResponse<MerchantProfileResponse>
}
