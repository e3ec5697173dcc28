/*
 * Uploads a locally saved item photo to the image service and then attaches the returned URL to
 * the catalog item. The service fields are transient, so they are not carried when the task is
 * serialized, and inject(component) must set them before execute runs. Only itemId and bitmapFile
 * travel with the task. execute answers the queue callback first. It then writes to the catalog in
 * a Cogs transaction, and only after that transaction finishes does it drop the photo override,
 * delete the local file and request a catalog sync.
 */
package com.squareup.ui.library;

import com.squareup.badbus.BadEventSink;
import com.squareup.cogs.Cogs;
import com.squareup.logging.RemoteLog;
import com.squareup.queue.QueueModule;
import com.squareup.server.ImageService;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.shared.catalog.CatalogTasks;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemImage;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.thread.FileThread;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.util.Files;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import shadow.okhttp3.MultipartBody;
import shadow.okhttp3.RequestBody;
import shadow.timber.log.Timber;

/**
 * Uploads an image associated with a {@link com.squareup.shared.catalog.models.CatalogItem},
 * then writes the remote URL to the local item catalog.
 */
public class UploadItemBitmapTask implements QueueModule.LoggedInQueueModuleTask {
  @Inject transient ImageService imageService;
  @Inject transient BadEventSink bus;
  @Inject transient Cogs cogs;
  @Inject transient ItemPhoto.Factory itemPhotos;
  @FileThread @Inject transient Executor fileThreadExecutor;

  public final String itemId;
  public final UploadItem bitmapFile;

  /**
   * Only the id and the upload descriptor are stored, so the file must still exist when execute
   * runs or the task fails.
   */
  public UploadItemBitmapTask(String itemId, UploadItem bitmapFile) {
    this.itemId = itemId;
    this.bitmapFile = bitmapFile;
  }

  @Override public void execute(final SquareCallback<SimpleResponse> callback) {
    CatalogItemImage image = new CatalogItemImage.Builder().build();

    // A missing file fails the task with SimpleResponse(false) instead of throwing, so the queue
    // still gets a result and no upload is attempted.
    if (!bitmapFile.getFile().exists()) {
      RemoteLog.w(new FileNotFoundException("UploadItemBitmapTask could not find photo file "
          + bitmapFile.getFile()));
      callback.call(new SimpleResponse(false));
      return;
    }

    RequestBody requestBody = RequestBody.create(bitmapFile.getMimeType(), bitmapFile.getFile());
    MultipartBody.Part body =
        MultipartBody.Part.createFormData("image", bitmapFile.getFile().getName(), requestBody);
    // The upload is keyed by the id of the image built above, and that same image object is reused
    // in the transaction, so the catalog entry keeps the id the server received.
    imageService.upload(image.getId(), body)
        .successOrFailure()
        .subscribe(failure -> failure.handle(response -> {
          // The queue callback is answered before the catalog write, so the task counts as done
          // even if the transaction later finds no item.
          callback.call(response);
          Timber.d("ImageService: Uploaded item image (id=%s) %s", itemId, response.image_url);
          bus.post(new ItemPhoto.Factory.ImageUriUpdated(itemId, response.image_url));
          cogs.execute(transaction -> {
            CatalogItem maybeItem =
                transaction.readItems(Collections.singleton(itemId)).get(itemId);

            if (maybeItem == null) {
              // The item is no longer in the local catalog; nothing to attach the image to.
              return null;
            }

            CatalogItemImage storedImage =
                image.builder().setUrl(response.image_url).build();

            CatalogItem.Builder item = new CatalogItem.Builder(maybeItem);
            item.setImageId(storedImage.getId());
            transaction.write(Arrays.asList(new CatalogObject<?>[] {item.build(), storedImage}), null);

            return null;
          }, result -> {
            // Runs when the transaction finishes whether or not the item was found, so the
            // override is cleared and the local file deleted in both cases.
            itemPhotos.clearOverride(itemId);
            Files.deleteSilently(bitmapFile.getFile(), fileThreadExecutor);
            CatalogTasks.syncWhenFinished(cogs).call((com.squareup.shared.catalog.CatalogResult) result);
          });
        }, error -> callback.accept(error)));
  }

  @Override public void inject(QueueModule.Component component) {
    component.inject(this);
  }

  /**
   * Returns the task itself, so logs see the item id and file reference unchanged.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  private static final long serialVersionUID = 0;
}
