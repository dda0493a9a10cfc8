/*
 * Pairs a bitmap with a rotation in degrees and derives the drawing matrix and the on-screen size.
 * At odd multiples of 90 degrees the width and height swap.
 */
package com.teltetra.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatableBitmap{
	
	private Bitmap bitmap;
	private int rotation;
	
	public RotatableBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}
	
	private boolean isSideways() {
		// Integer division: 90 and 270 give odd quotients and count as sideways, 180 does not, and
		// 45 gives 0.
		return ( rotation / 90 % 2 != 0 );
	}
	
	
	public final int getRotation() {
		return rotation;
	}
	
	public final void setRotation(int rotation) {
		this.rotation = rotation;
	}
	
	public final void setBitmap(final Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
	public final Matrix getRotationMatrix() {
		final Matrix matrix = new Matrix();
		if( rotation != 0 ) {
			// Moves the bitmap's centre to the origin, rotates it there, then shifts by half the
			// rotated size so the result starts at 0,0. Example: a 200x100 bitmap at 90 degrees is
			// shifted by (-100,-50) and then by (50,100). A rotation of 0 gives the identity.
			matrix.preTranslate( -( bitmap.getWidth() / 2 ), -( bitmap.getHeight() / 2 ));
			matrix.postRotate( rotation );
			matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2 );
		}
		return matrix;
	}
	
	public final int getDisplayHeight() {
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}
	
	public final int getDisplayWidth() {
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

}
