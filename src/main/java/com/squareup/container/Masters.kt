/*
 * Extension helpers that read the Master annotation on a path's class and the section class of a
 * tree key's InSection element.
 */
@file:JvmName("Masters")

package com.squareup.container

import com.squareup.util.isAnnotated
import com.squareup.container.layer.InSection
import com.squareup.container.layer.Master
import shadow.flow.path.Path

fun Path.isMasterScreen() = (this::class.java).isAnnotated(Master::class.java)

inline fun Path.isMasterRequiringDetail() =
  isMasterScreen() && !masterAnnotation.existsWithoutDetail

val Path.masterAnnotation: Master
  get() = this::class.java.getAnnotation(Master::class.java)
      ?: throw IllegalArgumentException("@Master required")

val ContainerTreeKey.section: Class<*>?
  get() {
    val section = elementOfType(InSection::class.java)?.section

    return section
  }
