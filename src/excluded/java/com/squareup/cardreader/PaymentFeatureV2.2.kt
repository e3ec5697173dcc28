package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrPaymentAccountType
import com.squareup.cardreader.lcr.CrsTmnAudio
import com.squareup.cardreader.lcr.CrsTmnBrandId
import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.cardreader.lcr.CrsTmnRequestType

/**
 * Copies only brand, last4 and name into the POS-facing description; any other CardInfo field is
 * dropped here.
 */
internal fun CardInfo.toCardDescription(): CardDescription {
  return CardDescription(
    brand, last4, name
  )
}

/**
 * Each when over a reader enum is exhaustive with no else branch, so adding a constant on the
 * reader side stops this file from compiling until the new value is mapped. That is preferable to
 * a silent fallback.
 */
private fun CrsTmnAudio.toPosEnum(): TmnAudio {
  return when (this) {
    CrsTmnAudio.TMN_AUDIO_QP_SUCCESS -> TmnAudio.TMN_AUDIO_QP_SUCCESS
    CrsTmnAudio.TMN_AUDIO_ID_SUCCESS -> TmnAudio.TMN_AUDIO_ID_SUCCESS
    CrsTmnAudio.TMN_AUDIO_SUICA_SUCCESS -> TmnAudio.TMN_AUDIO_SUICA_SUCCESS
    CrsTmnAudio.TMN_AUDIO_SUICA_SUCCESS_2 -> TmnAudio.TMN_AUDIO_SUICA_SUCCESS_2
    CrsTmnAudio.TMN_AUDIO_FAILURE -> TmnAudio.TMN_AUDIO_FAILURE
    CrsTmnAudio.TMN_AUDIO_RE_TOUCH_LOOP -> TmnAudio.TMN_AUDIO_RE_TOUCH_LOOP
  }
}

/**
 * The reader-side and POS-side enums share the simple name TmnTransactionResult, so the reader
 * type is written fully qualified and the unqualified name means the POS type. Keep that
 * distinction when editing.
 */
private fun com.squareup.cardreader.lcr.TmnTransactionResult.toPosEnum(): TmnTransactionResult = when (this) {
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_SUCCESS -> TmnTransactionResult.TMN_RESULT_SUCCESS
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_CARD_READ_ERROR -> TmnTransactionResult.TMN_RESULT_CARD_READ_ERROR
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_DISABLED_CARD -> TmnTransactionResult.TMN_RESULT_DISABLED_CARD
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_INVALID_BRAND_SELECTION -> TmnTransactionResult.TMN_RESULT_INVALID_BRAND_SELECTION
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_CANCELLATION -> TmnTransactionResult.TMN_RESULT_CANCELLATION
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_INSUFFICIENT_BALANCE -> TmnTransactionResult.TMN_RESULT_INSUFFICIENT_BALANCE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_WAITING_FOR_RETOUCH -> TmnTransactionResult.TMN_RESULT_WAITING_FOR_RETOUCH
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_TMN_CENTER_ERROR -> TmnTransactionResult.TMN_RESULT_TMN_CENTER_ERROR
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_POLLING_TIMEOUT -> TmnTransactionResult.TMN_RESULT_POLLING_TIMEOUT
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_IMPOSSIBLE_OPERATION -> TmnTransactionResult.TMN_RESULT_IMPOSSIBLE_OPERATION
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MULTIPLE_CARDS_DETECTED -> TmnTransactionResult.TMN_RESULT_MULTIPLE_CARDS_DETECTED
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_EXCEED_THRESHOLD -> TmnTransactionResult.TMN_RESULT_EXCEED_THRESHOLD
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_CENTER_OPERATION_FAILED -> TmnTransactionResult.TMN_RESULT_CENTER_OPERATION_FAILED
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_INVALID_PARAMETER -> TmnTransactionResult.TMN_RESULT_INVALID_PARAMETER
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_SUMMARY_ERROR -> TmnTransactionResult.TMN_RESULT_SUMMARY_ERROR
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_DISABLED_TERMINAL -> TmnTransactionResult.TMN_RESULT_DISABLED_TERMINAL
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_ONLINE_PROCESSING_FAILURE -> TmnTransactionResult.TMN_RESULT_ONLINE_PROCESSING_FAILURE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MIRYO_RESOLUTION_FAILURE -> TmnTransactionResult.TMN_RESULT_MIRYO_RESOLUTION_FAILURE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_MIRYO_RESULT_FAILURE -> TmnTransactionResult.TMN_RESULT_MIRYO_RESULT_FAILURE
  com.squareup.cardreader.lcr.TmnTransactionResult.TMN_RESULT_OTHER -> TmnTransactionResult.TMN_RESULT_OTHER
}

/**
 * One-to-one mapping by identical constant name; the POS enum must keep a constant for every
 * reader message or this when no longer covers all cases.
 */
private fun CrsTmnMessage.toPosEnum(): TmnMessage {
  return when (this) {
    CrsTmnMessage.TMN_MSG_UNKNOWN_ERROR -> TmnMessage.TMN_MSG_UNKNOWN_ERROR
    CrsTmnMessage.TMN_MSG_WAITING -> TmnMessage.TMN_MSG_WAITING
    CrsTmnMessage.TMN_MSG_PROCESSING_TRANSACTION -> TmnMessage.TMN_MSG_PROCESSING_TRANSACTION
    CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE -> TmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE
    CrsTmnMessage.TMN_MSG_INSUFFICIENT_BALANCE -> TmnMessage.TMN_MSG_INSUFFICIENT_BALANCE
    CrsTmnMessage.TMN_MSG_SEVERAL_SUICA_CARD -> TmnMessage.TMN_MSG_SEVERAL_SUICA_CARD
    CrsTmnMessage.TMN_MSG_RETAP_WAITING -> TmnMessage.TMN_MSG_RETAP_WAITING
    CrsTmnMessage.TMN_MSG_ONLINE_PROCESSING -> TmnMessage.TMN_MSG_ONLINE_PROCESSING
    CrsTmnMessage.TMN_MSG_COMPLETE_NORMAL_CHECK_BAL -> TmnMessage.TMN_MSG_COMPLETE_NORMAL_CHECK_BAL
    CrsTmnMessage.TMN_MSG_READ_ERROR -> TmnMessage.TMN_MSG_READ_ERROR
    CrsTmnMessage.TMN_MSG_WRITE_ERROR -> TmnMessage.TMN_MSG_WRITE_ERROR
    CrsTmnMessage.TMN_MSG_INVALID_CARD -> TmnMessage.TMN_MSG_INVALID_CARD
    CrsTmnMessage.TMN_MSG_CANCEL -> TmnMessage.TMN_MSG_CANCEL
    CrsTmnMessage.TMN_MSG_DIFFERENT_CARD -> TmnMessage.TMN_MSG_DIFFERENT_CARD
    CrsTmnMessage.TMN_MSG_COMMON_ERROR -> TmnMessage.TMN_MSG_COMMON_ERROR
    CrsTmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT -> TmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT
    CrsTmnMessage.TMN_MSG_EXPIRED_CARD -> TmnMessage.TMN_MSG_EXPIRED_CARD
    CrsTmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE -> TmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE
    CrsTmnMessage.TMN_MSG_WRONG_CARD_ERROR -> TmnMessage.TMN_MSG_WRONG_CARD_ERROR
    CrsTmnMessage.TMN_MSG_POLLING_TIMEOUT -> TmnMessage.TMN_MSG_POLLING_TIMEOUT
    CrsTmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS -> TmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS
    CrsTmnMessage.TMN_MSG_MIRYO_RESULT_FAILURE -> TmnMessage.TMN_MSG_MIRYO_RESULT_FAILURE
    CrsTmnMessage.TMN_MSG_MIRYO_RESULT_UNKNOWN -> TmnMessage.TMN_MSG_MIRYO_RESULT_UNKNOWN
  }
}

/**
 * Converts a POS request type into the reader-side type before it is sent. An exhaustive when
 * means a new POS request type needs a matching reader constant first.
 */
private fun TmnRequestType.toSwigEnum(): CrsTmnRequestType = when (this) {
  TmnRequestType.TMN_REQUEST_TRANSACTION -> CrsTmnRequestType.TMN_REQUEST_TRANSACTION
  TmnRequestType.TMN_REQUEST_CHECK_BALANCE -> CrsTmnRequestType.TMN_REQUEST_CHECK_BALANCE
  TmnRequestType.TMN_REQUEST_CANCELLATION -> CrsTmnRequestType.TMN_REQUEST_CANCELLATION
  TmnRequestType.TMN_REQUEST_CHECK_HISTORY -> CrsTmnRequestType.TMN_REQUEST_CHECK_HISTORY
  TmnRequestType.TMN_REQUEST_ONLINE_TEST -> CrsTmnRequestType.TMN_REQUEST_ONLINE_TEST
  TmnRequestType.TMN_REQUEST_CHECK_RESULT -> CrsTmnRequestType.TMN_REQUEST_CHECK_RESULT
  TmnRequestType.TMN_REQUEST_VOID_UNKNOWN -> CrsTmnRequestType.TMN_REQUEST_VOID_UNKNOWN
}

/**
 * Same one-to-one naming rule as the request type mapping: every POS brand must have a reader
 * brand of the same name, or this when fails to compile.
 */
private fun TmnBrandId.toSwigEnum(): CrsTmnBrandId = when (this) {
  TmnBrandId.TMN_BRAND_ID_COMMON -> CrsTmnBrandId.TMN_BRAND_ID_COMMON
  TmnBrandId.TMN_BRAND_ID_QUICPAY -> CrsTmnBrandId.TMN_BRAND_ID_QUICPAY
  TmnBrandId.TMN_BRAND_ID_ID -> CrsTmnBrandId.TMN_BRAND_ID_ID
  TmnBrandId.TMN_BRAND_ID_SUICA -> CrsTmnBrandId.TMN_BRAND_ID_SUICA
  TmnBrandId.TMN_BRAND_ID_RAKUTEN -> CrsTmnBrandId.TMN_BRAND_ID_RAKUTEN
  TmnBrandId.TMN_BRAND_ID_WAON -> CrsTmnBrandId.TMN_BRAND_ID_WAON
  TmnBrandId.TMN_BRAND_ID_NANACO -> CrsTmnBrandId.TMN_BRAND_ID_NANACO
  TmnBrandId.TMN_BRAND_ID_PITAPA -> CrsTmnBrandId.TMN_BRAND_ID_PITAPA
}

/**
 * Outbound counterpart of CrPaymentAccountType.toPosEnum. The two mappings must stay symmetric:
 * every PaymentAccountType here must round-trip back to itself through toPosEnum.
 */
private fun PaymentAccountType.toSwigEnum(): CrPaymentAccountType = when (this) {
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_SAVINGS
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEBIT
  PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT -> CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_CREDIT
}

/**
 * Inbound mapping from the reader's account type to the POS enum. Only the four real account types
 * map; see the MAX_NUM branch.
 */
private fun CrPaymentAccountType.toPosEnum(): PaymentAccountType = when (this) {
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEFAULT
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_SAVINGS -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_SAVINGS
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEBIT -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_DEBIT
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_CREDIT -> PaymentAccountType.PAYMENT_ACCOUNT_TYPE_CREDIT
  // CR_PAYMENT_ACCOUNT_TYPE_MAX_NUM has no PaymentAccountType counterpart, so receiving it from
  // the reader is treated as a broken state rather than mapped to a default; callers get an
  // IllegalStateException instead of a wrong account type.
  CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_MAX_NUM -> throw IllegalStateException("invalid value")
}
