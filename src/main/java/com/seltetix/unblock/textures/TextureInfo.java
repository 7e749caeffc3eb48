package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Where a region lies in its image file (x, y, width, height in pixels), the file's path and the
 * format its texture is loaded in.
 */
public class TextureInfo {
	public float x, y, width, height;
	public String path;
	public Pixmap.Format format;

	public TextureInfo(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public TextureInfo setPath(String path) {
		this.path = path;
		return this;
	}

	public TextureInfo setFormat(Pixmap.Format format) {
		this.format = format;
		return this;
	}
}
