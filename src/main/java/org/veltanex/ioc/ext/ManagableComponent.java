package org.veltanex.ioc.ext;

/**
 * Marks a component that the server manages.
 */
public interface ManagableComponent {
}
