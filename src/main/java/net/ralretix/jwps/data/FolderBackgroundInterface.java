package net.ralretix.jwps.data;

/**
 * This interface describes a folder background object.
 */

public interface FolderBackgroundInterface {}
