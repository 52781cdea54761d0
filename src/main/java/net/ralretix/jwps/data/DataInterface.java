package net.ralretix.jwps.data;

/**
 * A <code>DataInterface</code> implementor refers to a data 
 * object that can be passed to one of the data setting methods.
 */

public interface DataInterface {}
