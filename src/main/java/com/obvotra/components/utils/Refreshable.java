/*
 * Declares one no-argument, void refresh() method for implementers.
 */
package com.obvotra.components.utils;

public interface Refreshable {

	public void refresh();

}
