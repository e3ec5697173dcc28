package com.squareup.container;

/**
 * A {@link BootstrapTreeKey} that the history waits on: on top of a destination it is bootstrapped at
 * once and {@link WaitForBootstrap} shows in its place until another screen goes on top.
 */
public abstract class BlockingBootstrapTreeKey extends BootstrapTreeKey {
}
