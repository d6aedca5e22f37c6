/*
 * Mutable video size; the constructor takes the height first and then the width.
 */
package com.vellalia.recorder.setup;

public class VideoSize {
	public int height;
	public int width;
	VideoSize(){
	}
	public VideoSize(int height, int width){
		this.height = height;
		this.width = width;
	}
}
