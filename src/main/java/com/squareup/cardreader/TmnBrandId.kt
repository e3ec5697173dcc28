/*
 * Names the TMN card brands, with COMMON as the first constant.
 */
package com.squareup.cardreader

enum class TmnBrandId {
    TMN_BRAND_ID_COMMON, TMN_BRAND_ID_QUICPAY, TMN_BRAND_ID_ID, TMN_BRAND_ID_SUICA, TMN_BRAND_ID_RAKUTEN, TMN_BRAND_ID_WAON, TMN_BRAND_ID_NANACO, TMN_BRAND_ID_PITAPA
}
