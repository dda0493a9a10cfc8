package com.teltetra.view;

/**
 * Empty marker interface with no methods.
 */
public interface CropMarker {
}
