package com.squareup.server.papersignature;

/**
 * The server's paper signature batch endpoints (a Retrofit service, built by a ServiceCreator). Its calls are
 * added as the code that makes them comes into the build.
 */
public interface PaperSignatureBatchService {
}
