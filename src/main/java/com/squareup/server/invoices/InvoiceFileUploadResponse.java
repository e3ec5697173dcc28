package com.squareup.server.invoices;

import com.squareup.server.SimpleResponse;

/**
 * Answer to an invoice file upload. Success is the answer's own flag; its other fields are added as the code that reads them
 * comes into the build.
 */
public class InvoiceFileUploadResponse extends SimpleResponse {
}
