/*
 * Describes how an attachment flow can begin: uploading a new file with a default title and
 * validation info, updating an existing attachment by token, or showing one read-only with its
 * upload time.
 */
package com.squareup.invoices.workflow.edit

/**
 * Being sealed, a when over these three cases needs no else branch.
 */
sealed class StartAttachmentInfo {
    data class Upload(
            val invoiceTokenType: InvoiceTokenType,
            val defaultTitle: String,
            val uploadValidationInfo: UploadValidationInfo
    ) : StartAttachmentInfo()

    data class Update(
            val invoiceTokenType: InvoiceTokenType,
            val attachmentToken: String,
            val fileName: String,
            val extensionToPreserve: String,
            val mimeType: String
    ) : StartAttachmentInfo()

    data class ReadOnly(
            val invoiceTokenType: InvoiceTokenType,
            val attachmentToken: String,
            val fileName: String,
            val extension: String,
            val uploadedAt: String,
            val mimeType: String
    ) : StartAttachmentInfo()
}
