/*
 * Empty class: it declares no fields or methods and holds no state.
 */
package com.gardefen.nc;

public class Progress {
}
