/*
 * Holds the protobuf media type that request bodies are tagged with.
 */
@file:JvmName("BlindProtoConverterFactoryKt")

package com.squareup.server

import shadow.okhttp3.MediaType.Companion.toMediaType

internal val MIME_TYPE = "application/x-protobuf".toMediaType()
