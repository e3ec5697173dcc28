package com.squareup.invoices.workflow.edit

/** What an attachment upload is checked against; the upload screen that reads it is not in the tree yet. */
class UploadValidationInfo
