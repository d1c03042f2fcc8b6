/*
 * Public empty class with no members, state or behavior.
 */
package com.obvotra.components.utils;

public class EmptyMarker {}
