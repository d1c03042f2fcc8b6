/*
 * Mutable settings for a render: frame count, size, output path, an ordered list of image and
 * audio inputs, background colour, intro, outro and fade frame counts, and two integer switches.
 * Only the background setters validate their input, and every other value is stored as given. An
 * instance is passed to MLOpengl.init together with an AnimationInfo.
 */
package io.zentevan.opengl;

import android.annotation.SuppressLint;

import io.zentevan.opengl.filetype.AudioFile;
import io.zentevan.opengl.filetype.ImgFile;

import java.util.ArrayList;

@SuppressLint("SdCardPath")
public class RenderInfo {
	
	public int frames;
	public int width;
	public int height;
	
	/**
	 * A raw list that holds ImgFile and AudioFile entries in the order that add_image and
	 * add_audio are called.
	 */
	public ArrayList files;
	/*
	 * colors are given as floats in the range 0.0 - 1.0
	 */
	public float bg_red;
	public float bg_green;
	public float bg_blue;
	
	public int intro_frames;
	public int outtro_frames;
	public int fade_frames;

	public String output_path;
	
	public int with_ffmpeg;
	public int with_framebuffer;
	
	public RenderInfo(int frames, int width, int height, String output_path) {
			
		this.frames = frames;
		this.width = width;
		this.height = height;
		
		files = new ArrayList();
		
		bg_red = (float)0.0;
		bg_green = (float)0.0;
		bg_blue = (float)0.0;
		
		// The defaults are 37 intro frames (25+12), 50 outro frames, 15 fade frames and a black
		// background.
		intro_frames = 25+12;
		outtro_frames = 50;
		fade_frames = 15;
		
		this.output_path = output_path;
		
		// Both switches are stored as ints, 1 for on and 0 for off, and both start on.
		this.with_ffmpeg=1;
		this.with_framebuffer=1;
	}
	
	public void add_image(String path, int start_offset, int duration) {
		files.add(new ImgFile(path, start_offset, duration));
	}
	
	public void add_audio(String path) {
		files.add(new AudioFile(path));
	}
	
	public void setIntroOuttroFrames(int intro_frames, int outtro_frames) {
		this.intro_frames = intro_frames;
		this.outtro_frames = outtro_frames;
	}
	
	/**
	 * Accepts a 0xRRGGBB value and rejects anything negative or above 0xFFFFFF, such as a value
	 * with an alpha byte, leaving the current colour unchanged.
	 */
	public boolean setBackground(int color) {
		if(color < 0 || color > 0xFFFFFF)
			return false;
		
		// Scales each channel byte to the range 0.0 to 1.0, so 0xFF8000 gives red 1.0, green
		// 128/255, about 0.502, and blue 0.0.
		bg_red = (float)((color >> 16) & 0xFF ) / (float)0xFF;
		bg_green = (float)((color >> 8) & 0xFF) / (float)0xFF;
		bg_blue = (float)(color & 0xFF) / (float)0xFF;
		return true;
	}
	
	public boolean setBackground(float red, float green, float blue) {
		// Checks all three channels before assigning any, so a rejected call keeps the whole
		// previous colour.
		if(red < 0.0 || red > 1.0 ||
			 green < 0.0 || green > 1.0 ||
			 blue < 0.0 || blue > 1.0 )
			return false;

		bg_red = red;
		bg_green = green;
		bg_blue = blue;
		return true;
	}
	
	public void setFadeFrames(int frames) {
		this.fade_frames = frames;
	}
	
	public void withFFmpeg(boolean flag) {
			with_ffmpeg=flag?1:0;
	}
	public void withFramebuffer(boolean flag) {
		with_framebuffer=flag?1:0;
	}
	
	
}
