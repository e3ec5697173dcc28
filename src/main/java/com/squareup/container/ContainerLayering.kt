/*
 * Empty marker interface that keys the rendered screen maps.
 */
package com.squareup.container

interface ContainerLayering
