/*
 * Lists the merchant actions in alphabetical order.
 */
package com.allavik.android.roampayapi4x.utils;

/**
 * API actions a merchant can request; the name goes in tag DF48.
 */
public enum RoamPayApiAction {
	/**
	 * Ordinals follow declaration order, so inserting a constant shifts the ordinals of all those
	 * after it.
	 */
	CancelOfflineTransaction,
	CashRefund,
	CashRefundAgainstTransaction,
	CashSale,
	ChangePassword,
	CreditRefund,
	CreditRefundAgainstTransaction,
	CreditSale,
	CreditVoid,
	EmailHistory,
	EmailReceipt,
	FirstLoginSetup,
	ForgotPassword,
	GetCardInfo,
	GetMerchantInfo,
	GetOfflineTransactionDetails,
	GetOfflineTransactions,
	GetSecurityQuestions,
	GetTransactionDetails,
	GetTransactions,
	SystemInfo,
	UpdateMerchantInfo,
	UpdateTransaction,
	UploadAuxSignatureImage,
	UploadOfflineTransaction,
	UploadProductInfo,
	UploadSignatureImage
}
