package com.teltetra.view;

/**
 * Told by MyGallery_Image when the user drags on past its last picture.
 */
public interface LastPageListener {
	void onLastPage();
}
