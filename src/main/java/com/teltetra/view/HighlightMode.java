/*
 * Interaction modes for a crop highlight; CropHighlightView draws its circular grow handle only in
 * Grow.
 */
package com.teltetra.view;

public enum HighlightMode {
	None,

	Move,

	Grow;
}
