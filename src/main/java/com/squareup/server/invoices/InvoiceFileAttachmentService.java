/*
 * Uses Retrofit 2 annotations to upload a file to an invoice as a multipart POST and to download
 * one attachment as a raw okhttp ResponseBody.
 */
package com.squareup.server.invoices;

import com.squareup.server.AcceptedResponse;
import com.squareup.server.SimpleStandardResponse;

import shadow.okhttp3.MultipartBody;
import shadow.okhttp3.ResponseBody;
import shadow.retrofit2.http.GET;
import shadow.retrofit2.http.Multipart;
import shadow.retrofit2.http.POST;
import shadow.retrofit2.http.Part;
import shadow.retrofit2.http.Path;

/** Retrofit service for uploading and downloading invoice files */
public interface InvoiceFileAttachmentService {
  /**
   * The file part has no name in its annotation because a MultipartBody.Part carries its own
   * headers, and Retrofit 2 rejects a name on it.
   */
  @Multipart
  @POST("/invoices/{invoice_token}/attachments")
  SimpleStandardResponse<InvoiceFileUploadResponse> upload(
      @Path("invoice_token") String invoiceToken,
      @Part MultipartBody.Part file,
      @Part("fileDescription") String description);

  /**
   * With the leading slash, both paths resolve from the host root rather than below any base URL
   * path, and path values are URL-encoded by default.
   */
  @GET("/invoices/{invoice_token}/attachments/{attachment_token}")
  AcceptedResponse<ResponseBody> download(
      @Path("invoice_token") String invoiceToken,
      @Path("attachment_token") String attachmentToken);
}
