package com.squareup.container

/**
 * Marker key used while waiting for bootstrapping to complete.
 */
public object WaitForBootstrap : ContainerTreeKey(), MaybePersistent
